/*
 * Runs a countdown on a button. While it ticks, the button is unclickable and shows the remaining
 * whole seconds followed by a suffix. When it finishes, the button becomes clickable again and
 * shows its click text. When the suffix equals the get_code_again resource string, the background
 * switches to a grey border during the count and back to btn_shape with white text at the end.
 */
package net.lannevio.marketwatch.app.util;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.Button;

import net.lannevio.marketwatch.app.R;

/**
 * 自定义一个继承CountDownTimer的类，实现倒数秒数功能
 */

public class TimeCount extends CountDownTimer {

    private Button btnGetCodeAgain;
    private String mAfterText;
    private Resources resources;
    private String mClickText;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 时间间隔
     * @param text              例如点击获取验证码，点击下载
     */
    public TimeCount(long millisInFuture, long countDownInterval, Button btnGetCodeAgain, Resources resources, String... text) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.btnGetCodeAgain = btnGetCodeAgain;
        this.resources = resources;
        // text needs at least two values: first the suffix, then the final label. With fewer, an
        // ArrayIndexOutOfBoundsException is thrown.
        this.mAfterText = text[0];
        this.mClickText = text[1];
    }

    @Override
    public void onFinish() {
        // 计时完毕时触发
        btnGetCodeAgain.setText(mClickText);
        btnGetCodeAgain.setClickable(true);
        if (this.mAfterText.equals(resources.getString(R.string.get_code_again))) {
            btnGetCodeAgain.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_shape));
            btnGetCodeAgain.setTextColor(resources.getColor(R.color.white_font_color));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //计时过程显示
        if (this.mAfterText.equals(resources.getString(R.string.get_code_again))) {
            btnGetCodeAgain.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_grey_border_shape));
        }
        btnGetCodeAgain.setClickable(false);
        // Integer division truncates, so 59,800 ms left shows as 59.
        btnGetCodeAgain.setText(millisUntilFinished / 1000 + mAfterText);

    }
}
