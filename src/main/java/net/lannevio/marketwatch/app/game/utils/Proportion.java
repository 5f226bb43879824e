/*
 * Draws a horizontal bar split into red, blue and green parts, with each part's percentage written
 * on it in white. Callers set oneNumber (red) and twoNumber (blue) as percentages, and green takes
 * whatever is left of 100. onSizeChanged records the view width so that onDraw can centre the bar.
 * onDraw then paints the full green bar first, the blue span over it and the red span last. Each
 * later shape covers the left part of the earlier one, so the parts read red, blue, green from
 * left to right.
 */
package net.lannevio.marketwatch.app.game.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class Proportion extends View {



    /**
     * Bar length in pixels, measured from the left edge of the translated canvas, so the coloured
     * parts fill buttomWitdh minus bottomLeft.
     */
    int buttomWitdh=500;
     private int mWidth;
     private int mHeight;

    /**
     * The vertical bounds of the bar run from y=10 to y=40, which gives it a height of 30 px.
     */
    int bottomBottom=40;
    int bottomTop=10;

    /**
     * 左侧距离
     */
    int bottomLeft=20;

    int twoNumber=0;

    int oneNumber=0;



    Paint paint=new Paint();

    Paint paintB;

    Paint paintc;

    Paint paintd;

    /**
     * Corner radius for every rounded rectangle, chosen in the constructor by API level.
     */
    private int rangeHalf;

    public Proportion(Context context) {
        this(context,null);
    }

    public Proportion(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Proportion(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#31cf29"));
        paint.setAntiAlias(true);

        paintB=new Paint();
        paintB.setStyle(Paint.Style.FILL);
        paintB.setColor(Color.parseColor("#0e79dd"));

        paintc=new Paint();
        paintc.setStyle(Paint.Style.FILL);
        paintc.setColor(Color.parseColor("#e51111"));

        paintd=new Paint();
        paintd.setStyle(Paint.Style.FILL);
        paintd.setColor(Color.WHITE);
        paintd.setTextSize(28);

        // Devices newer than KitKat get radius 200 and older ones get 20.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

            rangeHalf=200;
        }else {
            rangeHalf=20;
        }



    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only mWidth is read later, and onDraw uses it to centre the bar.
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth=w;
        mHeight=h;

        Log.i("view",w+"  h  "+h);




    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


         // Integer shift that centres the bar, for example a 700 px view moves it right by 100; a
         // view narrower than buttomWitdh gives a negative shift.
         canvas.translate((mWidth-buttomWitdh)/2, 0);//平移

        //圆弧的矩形
        RectF rect;

        // The blue segment ends after the red and blue widths together, measured from the left
        // offset. With width 500, one=30 and two=20, oneRight is 164 and twoRight is 260.
        float twoRight=    bottomLeft+((buttomWitdh-bottomLeft)*(twoNumber/100f))+((buttomWitdh-bottomLeft)*(oneNumber/100f));

        // The red part starts at bottomLeft and spans oneNumber percent of the usable width.
        float oneRight=    bottomLeft+((buttomWitdh-bottomLeft)*(oneNumber/100f));


        rect=new RectF(bottomLeft,bottomTop,buttomWitdh,bottomBottom);
        canvas.drawRoundRect(rect,rangeHalf,rangeHalf,paint);


        Rect rectw = new Rect();
        paintd.getTextBounds("20%", 0, 1, rectw);




        Log.i("floats",twoRight+" buttomWitdh-twoRight "+(buttomWitdh-twoRight)+"  "+rect.width());

        //绿色  百分比
        String bottomStr=(100-twoNumber-oneNumber)+"%";

        canvas.drawText(bottomStr, ((buttomWitdh-twoRight)/2+twoRight)-25, (bottomBottom -bottomTop)/2+bottomTop+bottomBottom/4, paintd);

        // With a zero value the span and its label are skipped, so no empty "0%" is drawn.
        if (twoNumber>0){
             rect=new RectF(bottomLeft,bottomTop,twoRight,bottomBottom);
            canvas.drawRoundRect(rect,rangeHalf,rangeHalf,paintB);


            //蓝色  百分比
            String twoStr=(twoNumber)+"%";

            canvas.drawText(twoStr, ((twoRight-oneRight)/2+oneRight)-25, (bottomBottom -bottomTop)/2+bottomTop+bottomBottom/4, paintd);

        }

        if (oneNumber>0){
            rect=new RectF(bottomLeft,bottomTop,oneRight,bottomBottom);
            canvas.drawRoundRect(rect,rangeHalf,rangeHalf,paintc);

            String oneStr=(oneNumber)+"%";

            // oneRight/2 is the centre of the red span measured from x=0 rather than from
            // bottomLeft; with oneRight 164 the label x is 57.
            canvas.drawText(oneStr, (oneRight/2.0f)-25, (bottomBottom -bottomTop)/2+bottomTop+bottomBottom/4, paintd);
        }



    }

    public int getTwoNumber() {
        return twoNumber;
    }

    /**
     * The setters only store the value and do not invalidate, so a new value shows at the next
     * redraw of the view.
     */
    public void setTwoNumber(int twoNumber) {
        this.twoNumber = twoNumber;
    }

    public int getOneNumber() {
        return oneNumber;
    }

    public void setOneNumber(int oneNumber) {
        this.oneNumber = oneNumber;
    }

    public int getButtomWitdh() {
        return buttomWitdh;
    }

    public void setButtomWitdh(int buttomWitdh) {
        this.buttomWitdh = buttomWitdh;
    }
}
