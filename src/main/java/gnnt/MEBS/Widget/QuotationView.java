/*
 * Keeps its own copy of the given quotations and redraws whenever they change. onDraw finds the
 * price and quantity extremes in one pass and sizes the left margin to the wider price label. It
 * then maps each point's index to x and its price to y inside the plot area. Quotation is the
 * per-day value; its compareTo orders by date text, treating a null date as empty.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * History price chart, declared in layouts. The upper part draws the price line of the given
 * quotations in list order (oldest first) with the highest and lowest price on the left; the lower
 * part draws the quantity of each day as a bar. The first and last dates are written underneath.
 */
public class QuotationView extends View {

    /** One day of the history: date (yyyy-MM-dd), price and quantity. Sorted by date ascending. */
    public static class Quotation implements Comparable<Quotation>, Serializable {
        private static final long serialVersionUID = 1L;

        private String date;
        private double price;
        private long quantity;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getQuantity() {
            return quantity;
        }

        public void setQuantity(long quantity) {
            this.quantity = quantity;
        }

        @Override
        public int compareTo(Quotation another) {
            // A null date compares as the empty string, so it sorts before any dated entry;
            // yyyy-MM-dd text sorts in date order.
            String mine = date == null ? "" : date;
            String other = another.date == null ? "" : another.date;
            return mine.compareTo(other);
        }
    }

    private final List<Quotation> mList = new ArrayList<Quotation>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint();
    private final Paint mGridPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public QuotationView(Context context) {
        this(context, null);
    }

    public QuotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#E53935"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1.5f));
        mBarPaint.setColor(Color.parseColor("#1E88E5"));
        mGridPaint.setColor(Color.parseColor("#BDBDBD"));
        mGridPaint.setStrokeWidth(1);
        mTextPaint.setColor(Color.parseColor("#616161"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /** Replaces the chart data; null or empty clears the chart. */
    public void setQuotationList(List<Quotation> list) {
        // Elements are copied into the view's own list, so later changes to the caller's list
        // leave the chart alone until it is set again.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mList.isEmpty()) {
            return;
        }
        double maxPrice = Double.NEGATIVE_INFINITY;
        double minPrice = Double.POSITIVE_INFINITY;
        // Starting at zero, negative quantities never raise the maximum; if no quantity is above
        // zero, no bars are drawn.
        long maxQuantity = 0;
        for (Quotation q : mList) {
            maxPrice = Math.max(maxPrice, q.getPrice());
            minPrice = Math.min(minPrice, q.getPrice());
            maxQuantity = Math.max(maxQuantity, q.getQuantity());
        }
        String maxText = String.valueOf(maxPrice);
        String minText = String.valueOf(minPrice);
        float textHeight = mTextPaint.getFontSpacing();
        // The left edge leaves room for the wider of the two price labels plus a 4dp gap.
        float left = getPaddingLeft() + Math.max(mTextPaint.measureText(maxText), mTextPaint.measureText(minText)) + dp(4);
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textHeight / 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight - dp(2);
        // A view too small for the labels and the date row draws nothing beyond its background.
        if (right <= left || bottom <= top) {
            return;
        }
        // Upper three quarters for the price line, the rest for the quantity bars.
        float priceBottom = top + (bottom - top) * 3 / 4;
        float barTop = priceBottom + dp(4);

        canvas.drawLine(left, top, right, top, mGridPaint);
        canvas.drawLine(left, priceBottom, right, priceBottom, mGridPaint);
        canvas.drawLine(left, bottom, right, bottom, mGridPaint);
        canvas.drawLine(left, top, left, bottom, mGridPaint);

        // Offsetting by half the ascent roughly centres each price label on the grid line it
        // names.
        float baseline = -mTextPaint.ascent() / 2;
        canvas.drawText(maxText, getPaddingLeft(), top + baseline, mTextPaint);
        canvas.drawText(minText, getPaddingLeft(), priceBottom + baseline, mTextPaint);

        int count = mList.size();
        // For example, 5 points across 200px give a step of 50, placing them at left, left+50 …
        // left+200; a single point has no step and sits in the middle.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        double range = maxPrice - minPrice;
        // Each bar takes 60% of its point's share of the width, capped at 6dp and at least 1px.
        float barWidth = Math.max(1, Math.min(dp(6), (right - left) / count * 0.6f));
        mPath.reset();
        for (int i = 0; i < count; i++) {
            Quotation q = mList.get(i);
            float x = count > 1 ? left + step * i : (left + right) / 2;
            // Price maps linearly, with minPrice at priceBottom and maxPrice at top; for example,
            // min 10, max 20 and price 15 land halfway. Equal prices (range 0) sit on the middle
            // line, so there is no division by zero.
            float y = range > 0 ? (float) (priceBottom - (q.getPrice() - minPrice) / range * (priceBottom - top))
                    : (top + priceBottom) / 2;
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
            if (maxQuantity > 0 && q.getQuantity() > 0) {
                // Bar height is scaled to the largest quantity; for example, 50 out of a maximum
                // of 200 fills a quarter of the bar area.
                float barHeight = (bottom - barTop) * q.getQuantity() / maxQuantity;
                // Bars at the first and last points are clipped to the plot edges.
                float l = Math.max(left, x - barWidth / 2);
                float r = Math.min(right, x + barWidth / 2);
                canvas.drawRect(l, bottom - barHeight, r, bottom, mBarPaint);
            }
        }
        // A single point gives a path with no segment, so a small circle marks it instead.
        if (count == 1) {
            canvas.drawCircle((left + right) / 2, (top + priceBottom) / 2, dp(2), mLinePaint);
        } else {
            canvas.drawPath(mPath, mLinePaint);
        }

        String first = mList.get(0).getDate();
        String last = mList.get(count - 1).getDate();
        float dateY = getHeight() - getPaddingBottom() - mTextPaint.descent();
        if (first != null) {
            canvas.drawText(first, left, dateY, mTextPaint);
        }
        // The last date is right-aligned, and it is skipped for a single point, where it would
        // repeat the first.
        if (last != null && count > 1) {
            canvas.drawText(last, right - mTextPaint.measureText(last), dateY, mTextPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
