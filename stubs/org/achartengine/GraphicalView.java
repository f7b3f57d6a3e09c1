/*
 * Small replacement for the chart library's view: draws a doughnut chart, one ring per category
 * of the dataset and one slice per value, sized by its share of the ring's total, in its series
 * renderer's colour, with its title beside it, on the renderer's background.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	private final MultipleCategorySeries dataset;
	private final DefaultRenderer renderer;

	/**
	 * Takes the dataset and renderer directly and draws them in onDraw. The chart library's
	 * GraphicalView is built from a chart object and leaves drawing and touch handling to it.
	 */
	public GraphicalView(Context context, MultipleCategorySeries dataset, DefaultRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(renderer.isAntialiasing());
		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getBackgroundColor());
		}
		int[] margins = renderer.getMargins();
		float left = margins[1];
		float top = margins[0];
		float width = getWidth() - margins[1] - margins[3];
		float height = getHeight() - margins[0] - margins[2];
		float labelSpace = renderer.getLabelsTextSize() * 2;
		float radius = Math.min(width, height) / 2 - labelSpace;
		if (radius <= 0) {
			return;
		}
		float cx = left + width / 2;
		float cy = top + height / 2;
		int rings = dataset.getCategoriesCount();
		float ringWidth = radius / 2 / Math.max(rings, 1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(renderer.isAntialiasing());
		textPaint.setColor(renderer.getLabelsColor());
		textPaint.setTextSize(renderer.getLabelsTextSize());
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int ring = 0; ring < rings; ring++) {
			double[] values = dataset.getValues(ring);
			String[] titles = dataset.getTitles(ring);
			double total = 0;
			for (double value : values) {
				total += value;
			}
			float r = radius - ringWidth / 2 - ring * ringWidth;
			RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
			float angle = -90;
			for (int i = 0; i < values.length && total > 0; i++) {
				float sweep = (float) (values[i] / total * 360);
				paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
				canvas.drawArc(oval, angle, sweep, false, paint);
				if (ring == 0 && i < titles.length) {
					double middle = Math.toRadians(angle + sweep / 2);
					float labelRadius = radius + labelSpace / 2;
					canvas.drawText(titles[i], cx + (float) Math.cos(middle) * labelRadius,
							cy + (float) Math.sin(middle) * labelRadius + renderer.getLabelsTextSize() / 3, textPaint);
				}
				angle += sweep;
			}
		}
	}
}
