package com.lannevio.chart.library;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * The Y scale shared by all panels of a chart: axis and grid styles, side placement and the common
 * axis width.
 */
public final class YScale {

  /**
   * Y scale axis drawing fill style
   */
  public FillPainter axisStyle;

  /**
   * Y scale grid drawing line style
   */
  public TextStyle gridStyle;

  public Paint paint;

  public Chart chart;
  public YScalePosition position;

  public final RectF leftRect;
  public final RectF rightRect;

  private int widthMode; // Computing mode of Y scale width
  private float fixedWidth; // Width of Y scale in pixels. Fixed mode only

  /**
   * Constructs Y scale
   *
   * @param chart parent chart object
   */
  public YScale(Chart chart) {
    this();
    this.chart = chart;
  }

  /**
   * Constructs Y scale
   */
  private YScale() {
    fixedWidth = 0;
    position = YScalePosition.YSCALEPOSITIONRIGHT;
    leftRect = new RectF();
    rightRect = new RectF();
    paint = new Paint();
    axisStyle = new FillPainter(FillMode.DEFAULT);
    this.axisStyle.color = Color.BLACK;

    widthMode = YScaleMode.autoMode; // By default, the width of the Y scale is computed
    // from its value labels
    gridStyle = new TextStyle();
  }

  /**
   * Perform Y scale layout
   *
   * @param bounds area to layout Y scale
   */
  public final void layout(RectF bounds) {
    // Cleared first so a side not in position stays empty. Renderers test isEmpty to decide what
    // to draw.
    this.leftRect.setEmpty();
    this.rightRect.setEmpty();

    // Ranges must be current before measuring, since the width comes from each panel's formatted
    // maxValue.
    for (ValuePanel chartPanel : this.chart.getChartPanels().panels) {
      YAxisRenderer yAxisRenderer = chartPanel.yAxis;
      if (yAxisRenderer.autoScale) {
        yAxisRenderer.updateRange();
      }
    }

    float width = 0;
    if (this.widthMode == YScaleMode.autoMode) {

      for (ValuePanel chartPanel : this.chart.getChartPanels().panels) {
        YAxisRenderer yAxisRenderer = chartPanel.yAxis;

        Rect rect = yAxisRenderer.measureText(yAxisRenderer.maxValue);

        // Example: text 40 px wide with padding 10 and 10 gives 65 px. The widest panel sets the
        // width for all panels.
        float panelWidth = rect.width() + 5 + yAxisRenderer.padding.left + yAxisRenderer.padding.right;
        if (panelWidth > width) {
          width = panelWidth;
        }
      }

    } else {
      width = this.fixedWidth;
    }

    float top = bounds.top;
    float bottom = bounds.bottom;

    if (this.position != YScalePosition.YSCALEPOSITIONNONE) {

      if (this.hasRightAxis()) {
        this.rightRect.set(bounds.right - width, top, bounds.right, bottom);
      }
      if (this.hasLeftAxis()) {
        this.leftRect.set(bounds.left, top, bounds.left + width, bottom);
      }
    }
  }

  public final boolean hasLeftAxis() {
    // position values are bit flags, so BOTH matches both left and right.
    return (this.position.value & YScalePosition.YSCALEPOSITIONLEFT.value) == YScalePosition.YSCALEPOSITIONLEFT.value;
  }

  public final boolean hasRightAxis() {
    return (this.position.value & YScalePosition.YSCALEPOSITIONRIGHT.value) == YScalePosition.YSCALEPOSITIONRIGHT.value;
  }
}
