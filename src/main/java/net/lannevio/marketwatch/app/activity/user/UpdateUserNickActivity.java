/*
 * Edits the user's nickname. The field is prefilled from the "userNick" extra, and a small clear
 * button is shown only while it has text. operation sends the trimmed name with the token through
 * ModifyUserInfoRunnable and shows a progress dialog. mHandler handles the reply: code 0 saves the
 * name locally and closes the screen, and codes 1, 2 and 5 show an error toast.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.SystemTempData;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.runnable.user.ModifyUserInfoRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

public class UpdateUserNickActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_operation)
    TextView tvOperation;
    @Bind(R.id.edit_user_nick)
    EditText editUserNick;
    @Bind(R.id.del_image)
    ImageButton delImage;

    private Resources resources;
    private MyDialog myDialog;
    private TextView tvDialogMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_user_nick);
        ButterKnife.bind(this);
        resources = getResources();
        initViews();
        // The watcher is added before initData sets the text. A prefilled nickname therefore fires
        // afterTextChanged and makes the clear button visible.
        showHideDelImg();
        initData();
    }

    private void initData() {
        String userNick = getIntent().getStringExtra("userNick");
        if (!TextUtils.isEmpty(userNick)) {
            editUserNick.setText(userNick);
            // Puts the cursor after the last character. For example, "Ann" has length 3, so the
            // selection index is 3.
            int selectIndex = userNick.length();
            editUserNick.setSelection(selectIndex);
        }
    }

    private void initViews() {
        tvTitle.setText(resources.getString(R.string.update_user_nick));
        tvOperation.setText(resources.getString(R.string.save));
        delImage.setOnClickListener(this);
        myDialog = new MyDialog(this);
        // The dialog's message view is kept so operation can set its text just before showing it.
        tvDialogMsg = (TextView) myDialog.findViewById(R.id.message);
    }

    /**
     * 根据输入框是否有内容更新右边小X是否显示
     */
    private void showHideDelImg() {
        editUserNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches require a non-null value. A null argument leaves the visibility
                // unchanged.
                if (s != null && s.length() > 0) {
                    delImage.setVisibility(View.VISIBLE);
                } else if (s != null && s.length() == 0) {
                    delImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reused for every request and cleared first, so only "name" and "token" are ever sent.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * 修改用户昵称
     */
    private void updateUserNick(String userNick) {
        map.clear();
        map.put("name", userNick);
        map.put("token", SystemTempData.getInstance(UpdateUserNickActivity.this).getToken());
        MyApplication.getInstance().threadPool.submit(new ModifyUserInfoRunnable(map, mHandler));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    myDialog.dismiss();
                    // The saved name is read again from the field when the reply arrives and
                    // trimmed. For example, " Ann " is stored as "Ann".
                    String userNick = editUserNick.getText().toString().trim();
                    SystemTempData.getInstance(UpdateUserNickActivity.this).setName(userNick);
                    UpdateUserNickActivity.this.finish();
                    break;
                case 1:
                    myDialog.dismiss();
                    Toast.makeText(UpdateUserNickActivity.this, resources.getString(R.string.system_error), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    myDialog.dismiss();
                    Toast.makeText(UpdateUserNickActivity.this, resources.getString(R.string.nickname_exists), Toast.LENGTH_SHORT).show();
                    break;
                // Code 5 carries its own message text as a String in msg.obj, which is shown as
                // is.
                case 5:
                    myDialog.dismiss();
                    Toast.makeText(UpdateUserNickActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public void operation(View view) {
        String userNick = editUserNick.getText().toString().trim();
        // Empty or whitespace-only input is ignored: no request is sent and no dialog appears.
        if (!TextUtils.isEmpty(userNick)) {
            updateUserNick(userNick);
            // The dialog text is set after the request is submitted but before the dialog shows,
            // so the reply can only dismiss it.
            tvDialogMsg.setText(resources.getString(R.string.updating));
            myDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_image:
                // Clearing the field fires the watcher, which hides this same button.
                editUserNick.setText("");
                break;
            default:
                break;
        }
    }
}
