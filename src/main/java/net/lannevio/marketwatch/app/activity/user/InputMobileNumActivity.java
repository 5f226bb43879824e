/*
 * Handles the step after a third-party sign-in, where the user supplies a phone number. The social
 * account arrives in the intent, and the number is sent with the area code and social details
 * through PassCodeRunnable. Reply 0 opens SetPwdActivity and 1 opens VerfiyMobileNumberActivity,
 * both with the area code, social entity and number. Reply 2 shows a message chosen by social
 * type, and 3 and 10 show errors. The area is picked in ChooseCountryAreaActivity and returned
 * through onActivityResult, and views are injected by ButterKnife in onCreate.
 */
package net.lannevio.marketwatch.app.activity.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.R;
import net.lannevio.marketwatch.app.activity.BaseActivity;
import net.lannevio.marketwatch.app.entity.user.SocialUserEntity;
import net.lannevio.marketwatch.app.runnable.user.PassCodeRunnable;
import net.lannevio.marketwatch.app.view.MyDialog;

public class InputMobileNumActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_area_code)
    TextView tvAreaCode;
    @Bind(R.id.rv_address)
    RelativeLayout rvAddress;
    @Bind(R.id.tv_area_name)
    TextView tvAreaName;
    @Bind(R.id.et_input_account)
    EditText etInputAccount;
    @Bind(R.id.btn_sure)
    Button btnSure;

    Resources mResources;
    private MyDialog myDialog;
    //    进入此页面是三方登陆的返回信息
    private SocialUserEntity currentSocialUserEntity;
    /**
     * Cleared before each request, so only the keys of the current request are sent.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private final int AREA_CODE_REQUEST_CODE =0;
    /**
     * Area code without its leading character; it stays "86" until another area is chosen.
     */
    private String resultAreaCode="86";
    private TextView tvDialogMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_mobile_num);
        // Binding must come before initViews, which uses the injected tvTitle, rvAddress and
        // btnSure.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mResources=getResources();
        // Read once here; both btn_sure and mHandler call methods on it, so this screen relies on
        // the extra being present.
        currentSocialUserEntity= (SocialUserEntity) getIntent().getSerializableExtra("social_user_key");
        tvTitle.setText(mResources.getString(R.string.enter_phone));
        rvAddress.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
                case R.id.btn_sure:
                    // The number is trimmed, so a field holding only spaces counts as empty.
                    String inputPhoneNum=etInputAccount.getText().toString().trim();
                    if (TextUtils.isEmpty(inputPhoneNum)) {
                        Toast.makeText(this, getString(R.string.phonenum_not_empty), Toast.LENGTH_LONG).show();
                    }else{
                        map.clear();
                        // This request uses type "2" and also carries socialType and
                        // socialAccount, whereas the registration request in GetPassCodeActivity
                        // uses type "0" without them.
                        map.put("type","2");
                        map.put("acctType","0");
                        map.put("acct",inputPhoneNum);
                        map.put("lang",lang);
                        map.put("areaCode",resultAreaCode);
                        map.put("socialType",currentSocialUserEntity.getSocialType());
                        map.put("socialAccount",currentSocialUserEntity.getSocialAccount());
                        map.put("newVersion","3.0.24");
                        MyApplication.getInstance().threadPool.submit(
                                new PassCodeRunnable(mHandler, map, this)
                        );
                        // A new loading dialog is created on every tap and shown after the request
                        // has been queued.
                        myDialog = new MyDialog(this, 240, 120, R.layout.load_dir_page, R.style.Theme_dialog);
                        tvDialogMsg=(TextView)myDialog.findViewById(R.id.message);
                        tvDialogMsg.setText(mResources.getString(R.string.code_is_coming));
                        myDialog.show();
                    }
                    break;
                case R.id.rv_address:
                    Intent addressIntent=new Intent(this, ChooseCountryAreaActivity.class);
                    startActivityForResult(addressIntent,AREA_CODE_REQUEST_CODE);
                    break;
        }
    }
    /**
     * Reply codes: 0 the number can be used, 1 it already exists, 2 it is already bound to another
     * third-party account, 3 a system error, 10 a message string in msg.obj.
     */
    private Handler mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:  //合法号码跳转到设置密码页面
                        myDialog.dismiss();
//                        跳转到设置密码
                        Intent mIntent=new Intent(InputMobileNumActivity.this,SetPwdActivity.class);
                        mIntent.putExtra("area_code",resultAreaCode);
                        mIntent.putExtra("social_user_key",currentSocialUserEntity);
                        // The number is read again from the field rather than taken from the
                        // request, so whatever the field holds when the reply arrives is what
                        // reaches the next screen.
                        String inputPhoneNumber=etInputAccount.getText().toString().trim();
                        mIntent.putExtra("phone_num",inputPhoneNumber);
                        startActivity(mIntent);
                        break;
                        case 1: //手机号已经存在
                            myDialog.dismiss();
//                            跳转到手机验证界面----需要跳转到正常登陆方式进行绑定
                            Intent verfiyIntent=new Intent(InputMobileNumActivity.this,VerfiyMobileNumberActivity.class);
                            verfiyIntent.putExtra("area_code",resultAreaCode);
                            verfiyIntent.putExtra("social_user_key",currentSocialUserEntity);
                            String phoneNumber=etInputAccount.getText().toString().trim();
                            verfiyIntent.putExtra("phone_num",phoneNumber);
                            startActivity(verfiyIntent);
                            break;
                        case 2: //手机号已被其他第三方绑定
                            myDialog.dismiss();
                            // The message is chosen by comparing the socialType string; any value
                            // that matches none of the three names falls through to the last
                            // branch.
                            if (currentSocialUserEntity.getSocialType().equals("Weichart")){
                                Toast.makeText(InputMobileNumActivity.this,mResources.getString(R.string.mobile_num_bind_other_wechat),Toast.LENGTH_SHORT).show();
                            }else if (currentSocialUserEntity.getSocialType().equals("QQ")){
                                Toast.makeText(InputMobileNumActivity.this,mResources.getString(R.string.mobile_num_bind_other_wechat),Toast.LENGTH_SHORT).show();
                            }else if (currentSocialUserEntity.getSocialType().equals("Facebook")){
                                Toast.makeText(InputMobileNumActivity.this,mResources.getString(R.string.mobile_num_bind_other_facebook),Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(InputMobileNumActivity.this,mResources.getString(R.string.mobile_num_bind_other_weibo),Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 3:
//                            系统错误
                            myDialog.dismiss();
                            Toast.makeText(InputMobileNumActivity.this,mResources.getString(R.string.system_error_waite),Toast.LENGTH_SHORT).show();
                            break;
                        case 10://提示
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            String msgs = (String) msg.obj;
                            Toast.makeText(InputMobileNumActivity.this, msgs, Toast.LENGTH_LONG)
                                    .show();
                            break;
                }
            }
        };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same handling as in GetPassCodeActivity: only a RESULT_OK reply to this request code is
        // used, and the stored code drops the first character, so "+852" is kept as "852" while
        // the label shows "+852".
        if(requestCode== AREA_CODE_REQUEST_CODE&&resultCode==RESULT_OK){
            String areaName=data.getStringExtra("area_name");
            String areaCode=data.getStringExtra("area_code");
            resultAreaCode=areaCode.substring(1,areaCode.length());
            tvAreaName.setText(areaName);
            tvAreaCode.setText(areaCode);
        }
    }
}
