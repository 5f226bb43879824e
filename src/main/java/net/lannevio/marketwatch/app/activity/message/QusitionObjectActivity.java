/*
 * Lets the user pick one of five target options and reports the choice to other screens when this
 * screen leaves the foreground. onCreate reads the "object" extra ("1" to "5") to preset the tick
 * icons and the object/content pair, and the click listeners move the tick icon between the five
 * buttons. onPause reads the buttons' checked state through inintView and posts an EventTemp
 * carrying object and content on the default EventBus. The search row opens SearchObjActivity and
 * finishes this screen, and onPause still posts the current choice on the way out.
 */
package net.lannevio.marketwatch.app.activity.message;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.util.EventTemp;

public class QusitionObjectActivity extends BaseActivity {
    @Bind(R.id.tv_title)                 TextView tvTitle;
    @Bind(R.id.top_head)                 RelativeLayout topHead;
    @Bind(R.id.rb_quanyuan)
    RadioButton rbQuanyuan;
    @Bind(R.id.rb_dj)
    RadioButton rbDj;
    @Bind(R.id.rb_zsys)
    RadioButton rbZsys;
    @Bind(R.id.rb_bj)
    RadioButton rbBj;
    @Bind(R.id.rb_qsj)
    RadioButton rbQsj;
    @Bind(R.id.serarch)
    LinearLayout llSearch;  
    /**
     * object and content form the pair sent in the EventTemp: a code from "1" to "5" and its
     * label. "1" is the default when no other code applies.
     */
    private String object="1";
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object);
        ButterKnife.bind(this);
        // The extra must be present, because equals is called on it directly. For "1" all five
        // icons are reset and content stays the qbhy string. For "2" to "5" only the chosen
        // button's icon is set and content takes that button's label. Any other value leaves
        // object at "1".
        String objes=getIntent().getStringExtra("object");
        content = getResources().getString(R.string.qbhy);
        if (objes.equals("1")){
            setCheck(rbQuanyuan,true);
            setCheck(rbDj,false);
            setCheck(rbZsys,false);
            setCheck(rbBj,false);
            setCheck(rbQsj,false);
        }else if (objes.equals("2")){
            setCheck(rbDj,true);
            object="2";
            content = rbDj.getText().toString();
        }else if (objes.equals("3")){
            setCheck(rbZsys,true);
            object="3";
            content = rbZsys.getText().toString();
        }else if (objes.equals("4")){
            setCheck(rbBj,true);
            object="4";
            content = rbBj.getText().toString();
        }else if (objes.equals("5")){
            setCheck(rbQsj,true);
            object="5";
            content = rbQsj.getText().toString();
        }
        initAddlister();
        //搜索
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here means onPause posts whatever option is checked at that moment
                // before SearchObjActivity takes over.
                Intent intent=new Intent(QusitionObjectActivity.this,SearchObjActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shows an option as selected or not by swapping its left compound drawable between ygx and
     * wgx. The bounds must be set to the drawable's minimum size because setCompoundDrawables,
     * unlike the WithIntrinsicBounds variant, draws nothing for a drawable without bounds. Only
     * the icon changes, not the button's checked state.
     */
    private void setCheck(RadioButton rb , boolean ischeck) {
        if (ischeck){
            Drawable db=getResources().getDrawable(R.mipmap.ygx);
            db.setBounds(0,0, db.getMinimumWidth(),db.getMinimumHeight());
            rb.setCompoundDrawables(db,null , null , null);
        }else {
            Drawable db=getResources().getDrawable(R.mipmap.wgx);
            db.setBounds(0,0,db.getMinimumWidth(),db.getMinimumHeight());
            rb.setCompoundDrawables(db,null , null , null);
        }
    }

    /** 初始化listener
     * */
    private void initAddlister() {
        // Each click listener ticks the clicked button and clears the other four icons, so exactly
        // one icon shows as selected after any click.
        rbQuanyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheck(rbQuanyuan,true);
                setCheck(rbDj,false);
                setCheck(rbBj,false);
                setCheck(rbQsj,false);
                setCheck(rbZsys,false);
            }
        });
        rbDj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheck(rbDj,true);
                setCheck(rbQuanyuan,false);
                setCheck(rbBj,false);
                setCheck(rbQsj,false);
                setCheck(rbZsys,false);
            }
        });
        rbZsys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheck(rbZsys,true);
                setCheck(rbQuanyuan,false);
                setCheck(rbBj,false);
                setCheck(rbQsj,false);
                setCheck(rbDj,false);
            }
        });
        rbBj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheck(rbBj,true);
                setCheck(rbQuanyuan,false);
                setCheck(rbZsys,false);
                setCheck(rbQsj,false);
                setCheck(rbDj,false);
            }
        });
        rbQsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheck(rbQsj,true);
                setCheck(rbQuanyuan,false);
                setCheck(rbZsys,false);
                setCheck(rbBj,false);
                setCheck(rbDj,false);
            }
        });
        rbDj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        rbZsys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        rbBj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        rbQsj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        rbQuanyuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // inintView must run before the event is built, so that object and content reflect the
        // checked button and not just the values set in onCreate.
        inintView();
        EventTemp temp=new EventTemp();
        temp.setId(object);
        temp.setContent(content);
        EventBus.getDefault().post(temp);
    }
    /**
     * Takes the first checked button in the order rbQuanyuan, rbDj, rbZsys, rbBj, rbQsj and sets
     * code "1" to "5" with that button's label; for "1" this replaces the qbhy string with
     * rbQuanyuan's text. If none is checked, object and content keep their earlier values.
     */
    private void inintView(){
        if (rbQuanyuan.isChecked()){
            object="1";
            content = rbQuanyuan.getText().toString();
        }else if (rbDj.isChecked()){
            object="2";
            content = rbDj.getText().toString();
        }else if (rbZsys.isChecked()){
            object="3";
            content = rbZsys.getText().toString();
        }else if (rbBj.isChecked()){
            object="4";
            content = rbBj.getText().toString();
        }else if (rbQsj.isChecked()){            
            object="5";
            content = rbQsj.getText().toString();
        }
    }
}
