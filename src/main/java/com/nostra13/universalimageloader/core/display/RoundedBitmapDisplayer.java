/*
 * Shows a loaded bitmap in an ImageView as a drawable with rounded corners. display rejects any
 * target that is not an ImageViewAware, then wraps the bitmap in a RoundedDrawable.
 * RoundedDrawable paints the bitmap through a clamped BitmapShader. Each bounds change rebuilds
 * the shader matrix so the inset bitmap area is stretched over the inset drawable area, and draw
 * fills one rounded rectangle with that paint.
 */
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer implements BitmapDisplayer {
	protected final int cornerRadius;
	protected final int margin;

	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		this(cornerRadiusPixels, 0);
	}
	public RoundedBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
		this.cornerRadius = cornerRadiusPixels;
		this.margin = marginPixels;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// The target is checked before any drawable is built, so an unsupported target fails with
		// IllegalArgumentException and nothing is set.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
	}

	public static class RoundedDrawable extends Drawable {
		protected final float cornerRadius;
		protected final int margin;
		protected final RectF bitmapRect;
		protected final BitmapShader bitmapShader;
		protected final Paint paint;
		protected final RectF drawableRect = new RectF();

		public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
			this.cornerRadius = cornerRadius;
			this.margin = margin;

			bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// The source area is inset by margin on every side; a 100x80 bitmap with margin 5
			// gives (5,5,95,75).
			bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(bitmapShader);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// drawableRect stays empty until the first bounds change, so draw paints nothing
			// before then.
			drawableRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);

			// Resize the original bitmap to fit the new bound
			Matrix shaderMatrix = new Matrix();
			// FILL scales each axis on its own, so the aspect ratio can change; a 90x70 source
			// mapped into 200x150 bounds with margin 5 (a 190x140 area) scales x by 190/90 and y
			// by 2.
			shaderMatrix.setRectToRect(bitmapRect, drawableRect, Matrix.ScaleToFit.FILL);
			bitmapShader.setLocalMatrix(shaderMatrix);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, paint);
		}

		@Override
		public int getOpacity() {
			// The rounded corners and the margin leave transparent pixels, so the drawable cannot
			// report itself as opaque.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}
	}
}
