package com.lannevio.chart.library;

public final class CrosshairState extends Tool {
    public int lineX; // x center of the column hit
    public int barIndex; // the nearest bar index of this chart
    public int left;
    public int right;
    public double price;
    public double open;
    public double high;
    public double low;
    public double close;
    public int top;
    public int bottom;
    public int height;
    public boolean visible;
    public int lineY; // y of the horizontal line

    public CrosshairState() {
        visible = false;
        open = 0;
        high = 0;
        low = 0;
        close = 0;
    }

    @Override
    public final boolean onDown(ChartPresenter presenter, int[] x, int[] y) {
        update(presenter, x, y);
        return true;
    }

    @Override
    public final boolean onDrag(ChartPresenter presenter, int[] x, int[] y) {
        update(presenter, x, y);
        return true;
    }

    @Override
    public final boolean onUp(ChartPresenter presenter, int[] x, int[] y) {
        update(presenter, x, y);
        return true;
    }

    /**
     * Moves the crosshair to the touch. If the touch misses, the screen position is rebuilt from
     * the stored bar and price, so the crosshair follows scrolling.
     */
    public final void update(ChartPresenter presenter, int[] x, int[] y) {
        this.presenter = presenter;
        int touchY = y[0];
        int touchX = x[0];
        int index = presenter.model.toBarIndex(touchX);

        // This assumes the first series entry holds a PriceSeries. Any other type throws
        // ClassCastException.
        PriceSeries series = (PriceSeries) ((SeriesEntry) presenter.model.series.get(0)).config;
        // Only touches above extent.bottom that land on an existing bar move the crosshair. Other
        // touches keep the last bar and price.
        if (presenter.extent.bottom > touchY && index < series.highs.size()) {
            visible = true;
            this.lineY = touchY;
            this.lineX = touchX;

            Frame frame = presenter.getFrame();
            Extent extent = ((frame.canvas).presenter.extent);
            // This is the fraction of the padded height measured from extent.top, flipped because
            // screen y grows downward. A touch midway gives 0.5, so price is halfway between
            // minPrice and maxPrice.
            double displayPrice = (1 - ((double) (touchY - extent.top
                    - frame.padding) / (extent.height - frame.padding * 2)));
            price = frame.minPrice
                    + displayPrice * (frame.maxPrice - frame.minPrice);

            this.left = presenter.extent.left;
            this.right = presenter.extent.right;
            this.top = presenter.extent.top;
            this.bottom = presenter.extent.bottom;
            this.height = presenter.extent.height;

            // snap to bar
            this.lineX = presenter.model.toX(index);
            open = (Double) series.opens.get(index);
            high = (Double) series.highs.get(index);
            low = (Double) series.lows.get(index);
            close = (Double) series.closes.get(index);
            barIndex = index;
        } else {
            this.lineX = presenter.model.toX(this.barIndex);
            this.lineY = presenter.getFrame().toY(this.price);
            // Hide the crosshair when the recomputed horizontal line falls below extent.bottom.
            if (this.lineY > presenter.extent.bottom) {
                visible = false;
            } else {
                visible = true;
            }
        }
    }
}
