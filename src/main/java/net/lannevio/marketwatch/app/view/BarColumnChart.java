/*
 * Draws a combined bar-and-line chart as a custom Android View. Bars come from hashMap, one group
 * per x section, and are scaled against maxPoint on the right axis. A single polyline from
 * brokenLineData is scaled between minLinePoint and maxLinePoint on the left axis. For each
 * flagged bar, a marker icon is drawn with a stem running down to the line. onMeasure fixes width
 * and height, which the drawers treat as the total x extent and the baseline y. onDraw then runs
 * the drawers in a fixed order, because endX and the two coordinate lists are written by earlier
 * drawers and read by later ones.
 */
package net.lannevio.marketwatch.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.lannevio.marketwatch.app.R;

/**
 * All coordinates are canvas pixels with y growing downward, so larger values on either axis are
 * drawn higher by subtracting from height.
 */
public class BarColumnChart extends View {
    //创建画笔
    private String TAG = BarColumnChart.class.getSimpleName();
    /**
     * Stroke-style paint for the polyline; with STROKE set, the path is outlined and never filled.
     */
    Paint paintLine;
    private Paint paintXY;
    private Paint paintA;
    private Paint paintText;
    private Paint paintGrid;
    /**
     * Only the starting color of paintXY; in onDraw every paintXY line is drawn after some drawer
     * has switched it to white.
     */
    private String colorXY = "#FF0000";
    /**
     * colorA, colorB and colorC fill bars whose BarPoint type is 1, 2 and 3 respectively.
     */
    private String colorA = "#e51111";
    private String colorB = "#0e79dd";
    private String colorC = "#31cf29";
    private String colorD = "#9400D3";
    /**
     * Color of the horizontal grid lines drawn behind the bars.
     */
    private String colorGrid = "#21354F";
    /**
     * A bar whose value equals maxPoint reaches distanceTop; maxPoint also gives the top label of
     * the right axis.
     */
    private float maxPoint = 100, minPoint = 0;//图表最大最小点数
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * x where the first bar group starts; both axes sit leftRightLength pixels outside the group
     * area.
     */
    private final int originX = 110;
    private final int originY = 800;  //原点的位置
    /**
     * y of the top of the plot area, where maxPoint and maxLinePoint map; axes and icons extend
     * further up to distanceTop - chaZhi, which is 65.
     */
    private final int  distanceTop = 85;
    /**
     * width and height come only from onMeasure; height serves directly as the baseline y of the x
     * axis.
     */
    private int width;//宽度
    private int height;//高度

    private float pointD = 75;
    /**
     * xSubsection is the number of bar groups (and polyline groups); ySubsection is the number of
     * grid intervals, giving ySubsection + 1 levels.
     */
    private int xSubsection = 6, ySubsection = 5;
    /**
     * Gap before the first bar of a group and between neighbouring bars.
     */
    private int xSpacing = 8;//图间距
    private final int numbTextlength = 10;
    private String[] xText;//x轴文字备注
    /**
     * Chooses the bar layout branch in drawColumn; values other than 1 to 4 draw no bars.
     */
    private int numProduct = 4;//商品数量

    //最大值 1339.5 最小值为1189.5
    private float maxLinePoint = 1339.5f, minLinePoint = 1189.5f, chaZhi = 20;

    /**
     * Keyed by the xText labels; drawBrokenLine reads series i under xText[i].
     */
    private HashMap<String, ArrayList<BarLinePoint>> brokenLineData = new HashMap<>();

    private String yLeftExplain = "点数", yRigthExplain = "C1数值";
    /**
     * Horizontal margin: the left axis sits this far left of originX, and drawAxisX pushes endX
     * this far right.
     */
    private float leftRightLength = 25;
    /**
     * Right-axis x. drawAisXGridLine sets it first, then drawAxisX enlarges it by leftRightLength;
     * later drawers use the larger value.
     */
    private float endX;
    private final int numberProductWidth = 4;
    /**
     * Keyed by group index 1 through xSubsection; each list gives the bars of one group in slot
     * order.
     */
    private HashMap<Integer, ArrayList<BarPoint>> hashMap = new HashMap<>();
    /**
     * Bars whose BarPoint eb flag is 1 or 2, rebuilt on each draw by drawColumn and read by
     * drawBitMapImage.
     */
    private ArrayList<BarImageBitmp> barImageBitmps = new ArrayList<>();   //eb es被选中的
    /**
     * Every polyline point in drawing order, rebuilt on each draw by drawBrokenLine.
     */
    private ArrayList<BarImageBitmp> barImageBitmpsLine = new ArrayList<>();   //折线点坐标

    public BarColumnChart(Context context) {
        this(context, null);
    }

    public BarColumnChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarColumnChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paints are built once here and reused on every draw.
        inintPaint();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //给view设定宽高
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // Reserves 200 px of horizontal room for axis labels; for example, a 1080 px spec with no
        // padding gives width 880.
        width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight - 200;
        // Reserves 60 px below the baseline for ticks and x labels; a 900 px spec with no padding
        // gives a baseline at y 840.
        height = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom - 60;
        android.util.Log.i(TAG, width + " height " + height);

    }

    @Override
    public boolean isHardwareAccelerated() {
        // Reports hardware acceleration as on, whatever the window's actual setting.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both lists must be emptied before the drawers refill them, or markers from the previous
        // pass would be drawn again.
        barImageBitmps.clear();
        barImageBitmpsLine.clear();
        // Grid first so bars paint over it; this call also sets the first endX value.
        drawAisXGridLine(canvas);
        if (xText != null) {
            // Bars need xText for their labels, so no bars are drawn until setXText is called.
            drawColumn(canvas, paintA);
        }
        // drawAxisX must run before the right-side ticks and labels, because it sets the endX they
        // use.
        drawAxisX(canvas);
        drawAxisY(canvas);
        drawAisYLine(canvas);
        drawAixYText(canvas);
        drawAisXLine(canvas);
        drawBrokenLine(canvas);
        drawAixYLeftText(canvas);
        drawAixYExplain(canvas);
        // Last, because it needs both lists filled in this pass and should sit on top of
        // everything else.
        drawBitMapImage(canvas);
    }

    /**
     * For each flagged bar, picks the polyline point to attach a marker to. It takes the leftmost
     * line point lying strictly inside the bar's x span. If that point is the list's first entry,
     * it falls back to the point nearest the bar's left edge. A bar with no line point inside its
     * span gets no marker.
     */
    private void drawBitMapImage(Canvas canvas) {
        for (int i = 0; i < barImageBitmps.size(); i++) {
            int index = 0;
            ArrayList<Float> tempLength = new ArrayList<>();
            for (int k = 0; k < barImageBitmpsLine.size(); k++) {
                if (barImageBitmpsLine.get(k).getLineStartLength() > barImageBitmps.get(i).getLeftLength() && barImageBitmpsLine.get(k).getLineStartLength() < barImageBitmps.get(i).getRightLength()) {
                    Log.i(TAG, barImageBitmpsLine.get(k).getLineStartLength() + " barImageBitmpsLine.get(k).getLineStartLength()");
                    tempLength.add(barImageBitmpsLine.get(k).getLineStartLength());
                }
            }
            //求最小值
            if (tempLength.size() > 0) {
                // Smallest x among the points inside the bar; the loop below finds the first list
                // index that has that exact x.
                float minlength = Collections.min(tempLength);
                for (int j = 0; j < barImageBitmpsLine.size(); j++) {
                    if (barImageBitmpsLine.get(j).getLineStartLength() == minlength) {
                        // j为下标
                        index = j;
                        break;
                    }
                }
                Logger.i(index + " binarysearchKey(barImageBitmps.get(0).getLeftLength())");
                // index 0 cannot be told apart from "no match", so the nearest-point search
                // decides here; it returns an x value that is then mapped back to an index.
                if (index == 0) {
                    float mindPoint = binarysearchKey(barImageBitmps.get(i).getLeftLength());
                    for (int j = 0; j < barImageBitmpsLine.size(); j++) {
                        if (barImageBitmpsLine.get(j).getLineStartLength() == mindPoint) {
                            // j为下标
                            index = j;
                            break;
                        }
                    }
                }

                // The marker is drawn at the bar's left x, while its stem reaches down to the
                // chosen line point's y.
                drawHighest(canvas, barImageBitmps.get(i).getLeftLength(), barImageBitmpsLine.get(index).getLineStartTopLength(), barImageBitmps.get(i).getBuySell(), barImageBitmps.get(i).getSelectABC());
            }

        }
    }


    /**
     * 在按横坐标升序排列的折线点中二分查找目标横坐标附近的点
     */
    public float binarysearchKey(float targetNum) {

        // Assumes barImageBitmpsLine x values ascend, and is only called when that list is
        // non-empty. A single-point list skips the loop and returns that point's x.
        int left = 0;
        int right = barImageBitmpsLine.size() - 1;
        int mid = 0;
        // Bounds move to midIndex rather than past it, so the loop stops once the interval has
        // narrowed to two neighbours, a span of 1.
        while (left != right) {
            int midIndex = (right + left) / 2;
            mid = right - left;
            float midValue = barImageBitmpsLine.get(midIndex).getLineStartLength();
            if (targetNum == midValue) {
                return midValue;
            } else if (targetNum > midValue) {//分别对区间域的左侧和右侧进行选择赋值
                left = midIndex;
            } else {
                right = midIndex;
            }
            if (mid <= 1) {
                break;
            }
        }

        // Picks the nearer of the two neighbours. With left 100, right 110 and a target of 107,
        // half the gap (5) is more than 110 - 107 = 3, so 110 is chosen. A target of 103 gives 7,
        // so 100 is chosen.
        float rightnum = barImageBitmpsLine.get(right).getLineStartLength();
        float leftnum = barImageBitmpsLine.get(left).getLineStartLength();
        float dortData = (Math.abs((rightnum - leftnum) / 2f) > Math.abs((rightnum - targetNum)))
                ? rightnum : leftnum;
        return dortData;
    }

    /**
     * Leaves paintText at size 35 with left alignment. Other drawers reset the alignment but not
     * the size.
     */
    private void drawBarHeadDes(Canvas canvas) {
        //绘制标题文字
        paintText.setTextAlign(Paint.Align.LEFT);
        paintText.setTextSize(35);
        canvas.drawText("最大涨幅：伦敦金 +7.1%", 30, (65 - chaZhi) - 45, paintText);

    }

    /**
     * Draws a buy/sell marker icon with its bottom edge at y 65, where the axes end. A 4 px wide
     * stem then runs from the icon's horizontal centre down to top, the y of the line point.
     * buyType chooses the EB or ES icon set, and selectABC chooses the colour.
     */
    private void drawHighest(Canvas canvas, float left, float top, String buyType, String selectABC) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);

        Bitmap bitmapTop = null;
        if (buyType.equals("EB")) {
            if (selectABC.equals("A")) {
                paint.setColor(Color.parseColor("#e51111"));
                bitmapTop = BitmapFactory.decodeResource(getResources(), R.mipmap.barchart_red);
            } else if (selectABC.equals("B")) {
                paint.setColor(Color.parseColor("#0e79dd"));
                bitmapTop = BitmapFactory.decodeResource(getResources(), R.mipmap.barchart_green);
            } else if (selectABC.equals("C")) {
                paint.setColor(Color.parseColor("#31cf29"));
                bitmapTop = BitmapFactory.decodeResource(getResources(), R.mipmap.barchart_blue);
            }
        } else if (buyType.equals("ES")) {
            if (selectABC.equals("A")) {
                paint.setColor(Color.parseColor("#e51111"));
                bitmapTop = BitmapFactory.decodeResource(getResources(), R.mipmap.barchart_es_red);
            } else if (selectABC.equals("B")) {
                paint.setColor(Color.parseColor("#0e79dd"));
                bitmapTop = BitmapFactory.decodeResource(getResources(), R.mipmap.barchart_es_green);
            } else if (selectABC.equals("C")) {
                paint.setColor(Color.parseColor("#31cf29"));
                bitmapTop = BitmapFactory.decodeResource(getResources(), R.mipmap.barchart_es_blue);
            }
        }

        int bitmapHeigth = bitmapTop.getHeight();
        int bitmapWidth = bitmapTop.getWidth();
        canvas.drawBitmap(bitmapTop, left - 10, (distanceTop - chaZhi) - bitmapHeigth, paint);//绘制bitmap中
        // The stem is centred under the icon. With left 200 and a 40 px wide bitmap, it spans x
        // 208 to 212; bitmapWidth / 2 is integer division.
        int leftLine = (int) (left - 10 + bitmapWidth / 2) - 2;
        // The height terms cancel, so the stem starts 1 px above the icon's bottom edge at 65.
        int topLine = (int) ((distanceTop - chaZhi) - bitmapHeigth + bitmapHeigth) - 1;
        int rigthLine = (int) ((left - 10 + bitmapWidth / 2) + 2);
        int bottom = (int) top;
        Log.i(TAG, leftLine + " " + topLine + " " + rigthLine + " " + bottom);
        Rect rect = new Rect(leftLine, topLine, rigthLine, bottom);
        canvas.drawRect(rect, paint);

    }


    //左右y轴说明
    private void drawAixYExplain(Canvas canvas) {
        paintText.setTextAlign(Paint.Align.CENTER);
        //绘制左右y轴文字
        canvas.drawText(yLeftExplain, (originX - 50), (65 - chaZhi), paintText);
        canvas.drawText(yRigthExplain, 10 + endX + 40 - leftRightLength, (65 - chaZhi), paintText);
    }

    //绘制折线
    private void drawBrokenLine(Canvas canvas) {
        // One continuous path links all series, so the last point of group i connects to the first
        // point of group i + 1.
        if (brokenLineData != null && brokenLineData.size() > 0) {
            Path path = new Path();

            for (int i = 0; i < brokenLineData.size(); i++) {
                // Series are read in xText order, so xText needs at least as many entries as
                // brokenLineData.
                ArrayList<BarLinePoint> pointF = brokenLineData.get(xText[i]);
                int dayHour = 24;
                int xLength = width;//计算总的x轴长度除以总共有多少时间段返回每个的长度
                // width / xSubsection is integer division before widening to float, so a width of
                // 880 gives a group width of 146, not 146.67.
                float spLength = xLength / xSubsection;
                // Evaluates to i groups from originX: (spLength / 24) * 24 is spLength.
                float xMinLength = i * (spLength / dayHour) * dayHour;
                for (int j = 0; j < pointF.size(); j++) {
                    float top = getStartTopLine(height, distanceTop, pointF.get(j).getBarLinePoint(), maxLinePoint);
                    // Each point takes one of 24 equal slots in its group. With spLength 146,
                    // point j = 3 of group i = 1 lands at 110 + 146 + 3 * 6.083 ≈ 274.25.
                    float tempxMinLength = xMinLength + j * (spLength / dayHour);

                    float xPointLegnth = originX + tempxMinLength;
                    if (i == 0 && j == 0) {
                        // Only the very first point starts the path; every later point, including
                        // the first of each following series, is joined to the one before.
                        path.moveTo(xPointLegnth, top);
                    } else {
                        path.lineTo(xPointLegnth, top);
                    }

                    BarImageBitmp barImageBitmp = new BarImageBitmp();
                    barImageBitmp.setLineStartLength(xPointLegnth);
                    barImageBitmp.setLineStartTopLength(top);
                    // Points are stored in drawing order, which the nearest-point search relies on
                    // being ascending in x.
                    barImageBitmpsLine.add(barImageBitmp);

                    Logger.i((pointF.get(j).getBarLinePoint() + " pointF.size() " + top + " xPointLegnth " + xPointLegnth + "  xLength " + xLength + "  xMinLength " + xMinLength));
                }

                Logger.i("dd");

            }
            canvas.drawPath(path, paintLine);
        }
    }

    //绘制左边y轴标线文字
    private void drawAixYLeftText(Canvas canvas) {

        // Six labels evenly spaced from minLinePoint at the baseline to maxLinePoint at the top.
        // The defaults 1189.5 and 1339.5 step by 30: 1189.5, 1219.5, …, 1339.5.
        float yLength = height - distanceTop;
        float yDisLength = yLength / ySubsection;
        paintXY.setColor(Color.WHITE);
        float yDisPoint = (maxLinePoint - minLinePoint) / ySubsection;
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        for (int i = 0; i < ySubsection + 1; i++) {
            paintText.setTextAlign(Paint.Align.CENTER);
            float tempMin = minLinePoint + i * yDisPoint;
            int length = String.valueOf(tempMin).length();
            String textLeft;
            // Long float strings are cut to six characters, so 1189.5333 prints as 1189.5. A value
            // of 10000 or more loses its decimals, for example 12345.6 becomes 12345.
            if (length > 6) {
                textLeft = String.valueOf(tempMin).substring(0, 6);
            } else {
                textLeft = String.valueOf(tempMin);
            }

            // The + 5 matches the 5 px downward shift of the grid lines, so each label lines up
            // with its grid line.
            canvas.drawText(textLeft, originX - 45 - leftRightLength, height - i * yDisLength + 5, paintText);
        }
    }

    //x轴大标尺
    private void drawAisXLine(Canvas canvas) {
        float yLength = height - distanceTop;
        float yDisLength = yLength / ySubsection;
        paintXY.setColor(Color.WHITE);
        // Short downward ticks at both ends of the x axis, using the endX value already enlarged
        // by drawAxisX.
        canvas.drawLine(originX - leftRightLength, height, originX - leftRightLength, height + 10, paintXY);
        canvas.drawLine(endX, height, endX, height + 10, paintXY);
        for (int i = 0; i < ySubsection + 1; i++) {
            Logger.i((height - i * yDisLength) + " height-(i*yDisLength)");
            // The baseline tick has no + 5 shift because the axis itself is drawn at height; the
            // upper levels follow the shifted grid lines.
            if (i == 0) {
                canvas.drawLine(originX - leftRightLength, (height - i * yDisLength), originX - 10 - leftRightLength, (height - i * yDisLength), paintXY);
            } else {
                canvas.drawLine(originX - leftRightLength, height - i * yDisLength + 5, originX - 10 - leftRightLength, height - i * yDisLength + 5, paintXY);
            }
        }
    }

    //绘制中线
    private void drawAisXGridLine(Canvas canvas) {
        float yLength = height - distanceTop;
        float yDisLength = yLength / ySubsection;
        // Sets the base endX; the grid extends 10 + leftRightLength past it.
        endX = width + originX - paddingRight;//从头走到尾巴,横线最右边距离
        for (int i = 0; i < ySubsection + 1; i++) {
            // Level 0 is skipped because the x axis line covers the baseline.
            if (i != 0) {
                canvas.drawLine(originX - leftRightLength, height - i * yDisLength + 5, endX + 10 + leftRightLength, height - i * yDisLength + 5, paintGrid);
            }
        }
    }

    //右边y轴小短线
    private void drawAisYLine(Canvas canvas) {
        float yLength = height - distanceTop;
        float yDisLength = yLength / ySubsection;
        for (int i = 0; i < ySubsection + 1; i++) {
            if (i == 0) {
                canvas.drawLine(endX, (height - i * yDisLength), endX + 10, (height - i * yDisLength), paintXY);
            } else {
                canvas.drawLine(endX, height - i * yDisLength + 5, endX + 10, height - i * yDisLength + 5, paintXY);
            }
        }
    }

    //右边y轴文字
    private void drawAixYText(Canvas canvas) {
        // The cast applies to maxPoint before the division, so steps are whole numbers. maxPoint
        // 100 gives 20 (labels 0, 20, …, 100), while 103 also gives 20, so the top label reads
        // 100.
        int yDisPoint = (int) maxPoint / ySubsection;
        //绘制y轴文字
        float yLength = height - distanceTop;
        float yDisLength = yLength / ySubsection;

        for (int i = 0; i < ySubsection + 1; i++) {
            paintText.setTextAlign(Paint.Align.CENTER);
            // Labels are centred 35 px right of the right axis, at the same y as the ticks.
            canvas.drawText(String.valueOf(i * yDisPoint), endX + 10 + 25, height - i * yDisLength + 5, paintText);
        }
    }

    /**
     * 画柱状图,从左边开始
     *
     * @param canvas
     * @param paint
     */

    private void drawColumn(Canvas canvas, Paint paint) {

        // Running x of the current group's left edge; it moves to the right edge of group i once
        // that group's first bar is placed.
        float tempStartLength = originX;

        drawAisXLine(canvas, tempStartLength);
        // The first tick and xText[0] always sit at originX, before any group is drawn.
        drawAisXText(canvas, tempStartLength, xText[0]);
        // Groups run from 1 to xSubsection, so hashMap must hold a list for each of these keys.
        for (int i = 1; i <= xSubsection; i++) { //i为分的数据
            float point = 0;
            int xLength = width;//计算总的x轴长度除以总共有多少时间段返回每个的长度
            float spLength = xLength / xSubsection;
            // Only the first entry of each group is drawn. Its tick and xText[i - 1] label go at
            // the group's right edge.
            if (numProduct == 1) {
                for (int j = 0; j < hashMap.get(i).size(); j++) {
                    BarPoint barPoint = hashMap.get(i).get(j);
                    // point and colour change only for types 1 to 3; any other type reuses the
                    // previous entry's value and colour.
                    if (barPoint.getType() == 1) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorA));
                    } else if (barPoint.getType() == 2) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorB));
                    } else if (barPoint.getType() == 3) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorC));
                    }
                    if (j == 0) {

                        // Bar width is always sized for four bars and five gaps, whatever
                        // numProduct is. With spLength 146 and xSpacing 8 it is (146 - 40) / 4 =
                        // 26.5.
                        float productWidth = (spLength - xSpacing * 5) / 4; //柱状图宽度 float是有顺序的!!! 最后做除法，不是spLength-(xSpacing*5/4)
                        float sxWidth = spLength - numProduct * productWidth;//剩余间距 = 全部的长度 - 商品的总长度
                        float startLeft = tempStartLength + xSpacing;
                        float startTop = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        float endRight = startLeft + productWidth;
                        float endBottom = height;
                        // tempStartLength moves to this group's right edge before the tick is
                        // drawn there.
                        tempStartLength = originX + i * spLength;
                        Logger.i(sxWidth + " sxWidth " + spLength + " spLength " + startLeft + " startLeft " + endRight + " tempStartLength " + tempStartLength);
                        canvas.drawRect(startLeft, startTop, endRight, endBottom, paint);
                        drawAisXLine(canvas, tempStartLength);
                        drawAisXText(canvas, tempStartLength, xText[i - 1]);
                    }
                }
            } else if (numProduct == 2) {
                // The second bar starts xSpacing after the first bar's right edge; the tick and
                // label wait until the group's last entry is handled.
                float endRight = 0, productWidth = 0, endBottom = 0;
                for (int j = 0; j < hashMap.get(i).size(); j++) {
                    BarPoint barPoint = hashMap.get(i).get(j);
                    if (barPoint.getType() == 1) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorA));
                    } else if (barPoint.getType() == 2) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorB));
                    } else if (barPoint.getType() == 3) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorC));
                    }

                    if (j == 0) {
                        productWidth = (spLength - xSpacing * 5) / 4; //柱状图宽度 float是有顺序的!!! 最后做除法，不是spLength-(xSpacing*5/4)
                        float sxWidth = spLength - numProduct * productWidth;//剩余间距 = 全部的长度 - 商品的总长度
                        float startLeft = tempStartLength + xSpacing;
                        float startTop = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        endRight = startLeft + productWidth;
                        endBottom = height;
                        tempStartLength = originX + i * spLength;
                        Logger.i(productWidth + " productWidth " + sxWidth + " sxWidth " + startLeft + " startLeft " + endRight + " tempStartLength " + tempStartLength);
                        canvas.drawRect(startLeft, startTop, endRight, endBottom, paint);
                    } else if (j == 1) {
                        float startTopTwo = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        float endRightTwo = xSpacing + endRight + productWidth;
                        Logger.i(endRightTwo + "  endRightTwo " + endRight + xSpacing + "  endRight+xSpacing");
                        canvas.drawRect(endRight + xSpacing, startTopTwo, endRightTwo, endBottom, paint);
                    }
                    if (j == hashMap.get(i).size() - 1) {
                        drawAisXLine(canvas, tempStartLength);
                        drawAisXText(canvas, tempStartLength, xText[i - 1]);
                    }

                }
            } else if (numProduct == 3) {
                // Same as two bars, with a third bar chained after the second.
                float endRight = 0, productWidth = 0, endBottom = 0, endRightTwo = 0;

                for (int j = 0; j < hashMap.get(i).size(); j++) {
                    BarPoint barPoint = hashMap.get(i).get(j);
                    if (barPoint.getType() == 1) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorA));
                    } else if (barPoint.getType() == 2) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorB));
                    } else if (barPoint.getType() == 3) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorC));
                    }
                    if (j == 0) {
                        productWidth = (spLength - xSpacing * 5) / 4; //柱状图宽度 float是有顺序的!!! 最后做除法，不是spLength-(xSpacing*5/4)
                        float sxWidth = spLength - numProduct * productWidth;//剩余间距 = 全部的长度 - 商品的总长度
                        float startLeft = tempStartLength + xSpacing;
                        float startTop = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        endRight = startLeft + productWidth;
                        endBottom = height;
                        tempStartLength = originX + i * spLength;
                        Logger.i(xLength + " xLength " + spLength + " spLength" + productWidth + " productWidth " + sxWidth + " sxWidth " + startLeft + " startLeft " + endRight + " tempStartLength " + tempStartLength);
                        canvas.drawRect(startLeft, startTop, endRight, endBottom, paint);
                    } else if (j == 1) {
                        float startLeftTwo = endRight + xSpacing;
                        float startTopTwo = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        endRightTwo = startLeftTwo + productWidth;
                        Logger.i(endRightTwo + "  endRightTwo " + endRight + xSpacing + "  endRight+xSpacing");
                        canvas.drawRect(startLeftTwo, startTopTwo, endRightTwo, endBottom, paint);
                    } else if (j == 2) {
                        float startLeftThree = endRightTwo + xSpacing;
                        float startTopThree = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        float endRightThree = startLeftThree + productWidth;
                        Logger.i(endRightTwo + "  endRightThree " + endRight + xSpacing + "  endRight+xSpacing");
                        canvas.drawRect(startLeftThree, startTopThree, endRightThree, endBottom, paint);
                    }
                    if (j == hashMap.get(i).size() - 1) {
                        drawAisXLine(canvas, tempStartLength);
                        drawAisXText(canvas, tempStartLength, xText[i - 1]);
                    }
                }
            } else if (numProduct == 4) {
                // Four bars chained left to right: bar k starts at groupLeft + 8 + k * 34.5 with
                // the sample widths. Only this branch records flagged bars for markers.
                float endRight = 0, productWidth = 0, endBottom = 0, endRightTwo = 0, endRightThree = 0, endRightFour = 0,
                        startLeft = 0, startTop = 0, startLeftTwo = 0, startTopTwo = 0, startLeftThree = 0, startTopThree = 0,
                        startLeftFour = 0, startTopFour = 0;

                for (int j = 0; j < hashMap.get(i).size(); j++) {
                    BarPoint barPoint = hashMap.get(i).get(j);
                    if (barPoint.getType() == 1) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorA));
                    } else if (barPoint.getType() == 2) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorB));
                    } else if (barPoint.getType() == 3) {
                        point = barPoint.getPoint();
                        paint.setColor(Color.parseColor(colorC));
                    }
                    if (j == 0) {
                        productWidth = (spLength - xSpacing * 5) / 4; //柱状图宽度 float是有顺序的!!! 最后做除法，不是spLength-(xSpacing*5/4)
                        float sxWidth = spLength - numProduct * productWidth;//剩余间距 = 全部的长度 - 商品的总长度
                        startLeft = tempStartLength + xSpacing;
                        startTop = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        endRight = startLeft + productWidth;
                        endBottom = height;
                        tempStartLength = originX + i * spLength;
                        Log.i(TAG, xLength + " xLength " + spLength + " spLength" + productWidth + " productWidth " + sxWidth + " sxWidth " + startLeft + " startLeft " + endRight + " tempStartLength " + tempStartLength);
                        // In group 1 the first bar moves one slot right, leaving the first slot
                        // empty; the bars after it chain from the shifted edge.
                        if (i == 1) {   //第一个空出来
                            startLeft = endRight + xSpacing;
                            startTop = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                            endRight = startLeft + productWidth;
                        }

                        canvas.drawRect(startLeft, startTop, endRight, endBottom, paint);
                    } else if (j == 1) {
                        startLeftTwo = endRight + xSpacing;
                        startTopTwo = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        endRightTwo = startLeftTwo + productWidth;
                        Log.i(TAG, endRightTwo + "  endRightTwo " + endRight + xSpacing + "  endRight+xSpacing");
                        canvas.drawRect(startLeftTwo, startTopTwo, endRightTwo, endBottom, paint);
                    } else if (j == 2) {
                        startLeftThree = endRightTwo + xSpacing;
                        startTopThree = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        endRightThree = startLeftThree + productWidth;
                        Log.i(TAG, endRightTwo + "  endRightThree " + endRight + xSpacing + "  endRight+xSpacing");
                        canvas.drawRect(startLeftThree, startTopThree, endRightThree, endBottom, paint);
                    } else if (j == 3) {
                        startLeftFour = endRightThree + xSpacing;
                        startTopFour = getStartTop(height, distanceTop, point, maxPoint);//高度上限
                        endRightFour = startLeftFour + productWidth;
                        Log.i(TAG, endRightFour + "  endRightThree " + endRight + xSpacing + "  endRight+xSpacing");
                        canvas.drawRect(startLeftFour, startTopFour, endRightFour, endBottom, paint);
                    }

                    if (j == hashMap.get(i).size() - 1) {
                        drawAisXLine(canvas, tempStartLength);
                        // This branch labels a group's right edge with xText[i], not xText[i - 1],
                        // so xText needs xSubsection + 1 entries.
                        drawAisXText(canvas, tempStartLength, xText[i]);
                    }


                    // eb 1 records the bar as an ES marker and eb 2 as an EB marker, keeping its x
                    // span, top and selectABC for drawBitMapImage.
                    if (barPoint.getEb() == 1 || barPoint.getEb() == 2) {
                        if (barPoint.getEb() == 1) {
                            if (j == 3) {
                                BarImageBitmp barImageBitmp = new BarImageBitmp();
                                barImageBitmp.setLeftLength(startLeftFour);
                                barImageBitmp.setRightLength(endRightFour);
                                barImageBitmp.setTopLength(startTopFour);
                                barImageBitmp.setBuySell("ES");
                                barImageBitmp.setSelectABC(barPoint.getSelectABC());
                                barImageBitmps.add(barImageBitmp);
                            } else if (j == 2) {
                                BarImageBitmp barImageBitmp = new BarImageBitmp();
                                barImageBitmp.setLeftLength(startLeftThree);
                                barImageBitmp.setRightLength(endRightThree);
                                barImageBitmp.setTopLength(startTopThree);
                                barImageBitmp.setBuySell("ES");
                                barImageBitmp.setSelectABC(barPoint.getSelectABC());
                                barImageBitmps.add(barImageBitmp);
                            } else if (j == 1) {
                                BarImageBitmp barImageBitmp = new BarImageBitmp();
                                barImageBitmp.setLeftLength(startLeftTwo);
                                barImageBitmp.setRightLength(endRightTwo);
                                barImageBitmp.setTopLength(startTopTwo);
                                barImageBitmp.setBuySell("ES");
                                barImageBitmp.setSelectABC(barPoint.getSelectABC());
                                barImageBitmps.add(barImageBitmp);
                            } else if (j == 0 && i == 1) {
                                BarImageBitmp barImageBitmp = new BarImageBitmp();
                                barImageBitmp.setLeftLength(startLeft);
                                barImageBitmp.setRightLength(endRight);
                                barImageBitmp.setTopLength(startTop);
                                barImageBitmp.setBuySell("ES");
                                barImageBitmp.setSelectABC(barPoint.getSelectABC());
                                barImageBitmps.add(barImageBitmp);
                            }
                        }
                        if (barPoint.getEb() == 2) {
                            if (j == 3) {
                                BarImageBitmp barImageBitmp = new BarImageBitmp();
                                barImageBitmp.setLeftLength(startLeftFour);
                                barImageBitmp.setRightLength(endRightFour);
                                barImageBitmp.setTopLength(startTopFour);
                                barImageBitmp.setBuySell("EB");
                                barImageBitmp.setSelectABC(barPoint.getSelectABC());
                                barImageBitmps.add(barImageBitmp);

                            } else if (j == 2) {
                                BarImageBitmp barImageBitmp = new BarImageBitmp();
                                barImageBitmp.setLeftLength(startLeftThree);
                                barImageBitmp.setRightLength(endRightThree);
                                barImageBitmp.setTopLength(startTopThree);
                                barImageBitmp.setBuySell("EB");
                                barImageBitmp.setSelectABC(barPoint.getSelectABC());
                                barImageBitmps.add(barImageBitmp);

                            } else if (j == 1) {
                                BarImageBitmp barImageBitmp = new BarImageBitmp();
                                barImageBitmp.setLeftLength(startLeftTwo);
                                barImageBitmp.setRightLength(endRightTwo);
                                barImageBitmp.setTopLength(startTopTwo);
                                barImageBitmp.setBuySell("EB");
                                barImageBitmps.add(barImageBitmp);
                                barImageBitmp.setSelectABC(barPoint.getSelectABC());

                            } else if (j == 0 && i == 1) {
                                BarImageBitmp barImageBitmp = new BarImageBitmp();
                                barImageBitmp.setLeftLength(startLeft);
                                barImageBitmp.setRightLength(endRight);
                                barImageBitmp.setTopLength(startTop);
                                barImageBitmp.setBuySell("EB");
                                barImageBitmp.setSelectABC(barPoint.getSelectABC());
                                barImageBitmps.add(barImageBitmp);
                            }
                        }

                    }

                }
            }
        }
    }


    //画x轴刻度
    private void drawAisXLine(Canvas canvas, float startX) {
        Log.i(TAG, startX + " startX " + height);
        paintXY.setColor(Color.WHITE);
        // A 10 px tick hanging below the baseline at startX.
        canvas.drawLine(startX, height, startX, height + 10, paintXY);
    }

    //x轴文字
    private void drawAisXText(Canvas canvas, float startX, String text) {
        Logger.i(startX + " startX " + height);
        paintText.setTextAlign(Paint.Align.CENTER);
        // Label centred on startX, 40 px below the baseline.
        canvas.drawText(text, startX, height + 10 + 30, paintText);
    }

    /**
     * @param points  总的高度，y轴对应长度
     * @param pointA  当前值
     * @param maxPint 图表最大值
     * @return StartTop
     */
    private float getStartTop(int points, int originY, float pointA, float maxPint) {

        // Linear bar scale from 0 at the baseline to maxPint at originY. With height 840, top 85,
        // value 40 and max 100: 840 - 755 * 0.4 = 538.
        float startTop = points - (points - originY) * (pointA / maxPint);//当前值占了多大比例
        return startTop;
    }

    //折线点的纵坐标
    private float getStartTopLine(int points, int originY, float pointA, float maxPint) {

        // Linear scale from minLinePoint at the baseline to maxLinePoint at originY, using the
        // fields rather than maxPint. Value 1264.5 with the defaults gives a fraction of 0.5, so
        // 840 - 377.5 = 462.5.
        float startTop = points - (pointA - minLinePoint) / (maxLinePoint - minLinePoint) * (points - originY);//当前值占了多大比例
        return startTop;
    }

    //x轴
    private void drawAxisX(Canvas canvas) {
        // Enlarges endX by leftRightLength. The right axis, ticks and labels drawn after this use
        // the larger value.
        endX = width + originX - paddingRight + leftRightLength;
        paintXY.setColor(Color.WHITE);
        //横坐标
        canvas.drawLine(paddingLeft + originX - leftRightLength, height, endX, height, paintXY);
    }

    //y轴
    private void drawAxisY(Canvas canvas) {
        paintXY.setColor(Color.WHITE);
        // Both vertical axes run from the baseline up to distanceTop - chaZhi, 20 px above the
        // plot top.
        canvas.drawLine(endX, height, endX, distanceTop - chaZhi, paintXY);//y轴右边
        canvas.drawLine(originX - leftRightLength, height, originX - leftRightLength, distanceTop - chaZhi, paintXY);//y轴左边

    }


    /**
     * 设置画笔
     */
    private void inintPaint() {
        //设置画笔
        paintXY = new Paint();
        // paintXY carries axes and ticks; paintA is passed to drawColumn, which recolours it for
        // every bar.
        paintXY.setColor(Color.parseColor(colorXY));
        paintXY.setStrokeWidth(5);
        paintXY.setAntiAlias(true);  //抗锯齿
        //设置画笔
        paintA = new Paint();
        paintA.setColor(Color.parseColor(colorA));
        paintA.setStrokeWidth(5);
        paintA.setAntiAlias(true);  //抗锯齿

        paintGrid = new Paint();
        paintGrid.setColor(Color.parseColor(colorGrid));
        paintGrid.setStrokeWidth(4);
        paintGrid.setAntiAlias(true);

        // paintText is shared by all text drawers, each of which sets its own alignment before
        // drawing.
        paintText = new Paint();
        paintText.setColor(Color.WHITE);
        paintText.setStrokeWidth(5);
        paintText.setAntiAlias(true);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(22);

        paintLine = new Paint();
        paintLine.setColor(Color.WHITE);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(5);
        paintLine.setAntiAlias(true);

    }


    /**
     * 公开的方法：给x轴赋值
     *
     * @param text
     */
    public void setXText(String[] text) {
        // The array allocated here is replaced at once; the field keeps the caller's own array.
        xText = new String[text.length];
        this.xText = text;
    }


    /**
     * 公开的方法：给最大值赋值
     *
     * @param maxPoint
     */
    public void setMaxPoint(float maxPoint) {
        // Setters only store values; none requests a redraw.
        this.maxPoint = maxPoint;
    }

    /**
     * 公开的方法：给最小值赋值
     *
     * @param minPoint
     */
    public void setMinPoint(float minPoint) {
        this.minPoint = minPoint;
    }

    /**
     * 左y轴说明文字
     *
     * @param yLeftExplain
     */
    public void setyLeftExplain(String yLeftExplain) {
        this.yLeftExplain = yLeftExplain;
    }

    /**
     * 右y轴说明文字
     *
     * @param yRigthExplain
     */
    public void setyRigthExplain(String yRigthExplain) {
        this.yRigthExplain = yRigthExplain;
    }

    /**
     * Lists are read in slot order; BarPoint type picks the bar colour and eb marks bars for
     * markers.
     */
    public void setHashMap(HashMap<Integer, ArrayList<BarPoint>> hashMap) {
        this.hashMap = hashMap;
    }

    /**
     * With setMinLinePoint, this sets the left axis range and the polyline scale; equal values
     * would make the scale divide by zero.
     */
    public void setMaxLinePoint(float maxLinePoint) {
        this.maxLinePoint = maxLinePoint;
    }

    public void setMinLinePoint(float minLinePoint) {
        this.minLinePoint = minLinePoint;
    }

    public void setNumbProduct(int numbProduct) {
        this.numProduct = numbProduct;
    }

    /**
     * Each list holds one group's points, placed on 24 equal slots across that group's width.
     */
    public void setBrokenLineData(HashMap<String, ArrayList<BarLinePoint>> brokenLineData) {
        this.brokenLineData = brokenLineData;
    }
}
