/*
 * Shows contacts or groups in list rows and tells a section index bar where each header letter
 * starts. The constructor scans the list once and records, for each distinct non-null header, its
 * text and the position of its first item. getSections, getPositionForSection and
 * getSectionForPosition answer from those two parallel lists, and getView fills each row from its
 * item.
 */
package net.lannevio.marketwatch.app.huanxin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.entity.user.UserEntity;

/**
 * Friends (and groups, isGroup) sorted by their header letter, in the given row layout (avatar,
 * name). The header letters are the sections the Sidebar jumps to.
 */
public class ContactAdapter extends ArrayAdapter<UserEntity> implements SectionIndexer {
    private final int resource;
    /**
     * sections and sectionPositions are filled together, so index i in one matches index i in the
     * other. They are built only in the constructor, so later adds or removes on the adapter leave
     * them as they were.
     */
    private final List<String> sections = new ArrayList<String>();
    private final List<Integer> sectionPositions = new ArrayList<Integer>();

    public ContactAdapter(Context context, int resource, List<UserEntity> contacts) {
        super(context, resource, contacts);
        this.resource = resource;
        for (int i = 0; i < contacts.size(); i++) {
            String header = contacts.get(i).getHeader();
            // A header seen again later in the list does not start a new section, because the
            // section stays at its first occurrence. Items with a null header get no section.
            if (header != null && !sections.contains(header)) {
                sections.add(header);
                sectionPositions.add(i);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        UserEntity user = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(user.getName());
        String img = user.isGroup() ? user.getGroupImg() : user.getUserImg();
        int placeholder = user.isGroup() ? R.mipmap.group_icon : R.mipmap.default_user_avatar;
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        // A recycled row may still have a load pending from an earlier item, and cancelling first
        // keeps that image from landing on this row.
        Picasso.with(getContext()).cancelRequest(avatar);
        if (TextUtils.isEmpty(img)) {
            avatar.setImageResource(placeholder);
        } else {
            Picasso.with(getContext()).load(img).placeholder(placeholder).into(avatar);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // section must be between 0 and the number of sections minus one, or List.get throws
        // IndexOutOfBoundsException.
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        while (section + 1 < sectionPositions.size() && sectionPositions.get(section + 1) <= position) section++;
        return section;
    }
}
