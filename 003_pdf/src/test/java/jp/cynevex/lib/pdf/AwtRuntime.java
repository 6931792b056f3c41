/*
 * Backs the KRuntime abstraction with AWT so the PDF tests can use real fonts and images. install
 * makes it the current runtime, after which font and image requests return the AwtFont and
 * AwtImage wrappers. Fonts are measured through one shared FontRenderContext, so widths are the
 * same every run. The tests compute their expected text widths through the same context.
 */
package jp.cynevex.lib.pdf;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import jp.cynevex.lib.io.FileSystem;
import jp.cynevex.lib.kwt.KDimension;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KFontMetrics;
import jp.cynevex.lib.kwt.KImage;
import jp.cynevex.lib.kwt.KRuntime;

/**
 * The AWT runtime a caller installs with KRuntime.setRuntime: fonts, their metrics and images.
 */
public class AwtRuntime extends KRuntime {

	/**
	 * Identity transform, no antialiasing and no fractional metrics. PdfAdaptersTest measures
	 * expected widths with this same instance, so both sides agree.
	 */
	static final FontRenderContext FRC = new FontRenderContext(null, false, false);

	public static void install() {
		KRuntime.setRuntime(new AwtRuntime());
	}

	public static class AwtImage implements KImage {
		final BufferedImage mImage;

		public AwtImage(BufferedImage image) {
			mImage = image;
		}

		@Override
		public KDimension getSize() {
			return new KDimension(mImage.getWidth(), mImage.getHeight());
		}

		@Override
		public Object getNativeImage() {
			return mImage;
		}

		@Override
		public boolean getPixels(int x, int y, int w, int h, int[] buff, int ofs, int scansize) {
			// Rejects any rectangle that reaches outside the image and leaves buff untouched. For
			// example, on a 2x1 image, x 0 with w 3 fails because 0 + 3 > 2.
			if (x < 0 || y < 0 || x + w > mImage.getWidth() || y + h > mImage.getHeight()) {
				return false;
			}
			mImage.getRGB(x, y, w, h, buff, ofs, scansize);
			return true;
		}
	}

	static class AwtFont extends KFont {
		final Font mFont;

		AwtFont(Font font) {
			mFont = font;
		}

		@Override
		public String getName() {
			return mFont.getName();
		}

		@Override
		public int getStyle() {
			return mFont.getStyle();
		}

		@Override
		public double getSize() {
			return mFont.getSize2D();
		}

		@Override
		public Object getFontObject() {
			return mFont;
		}

		@Override
		public KFontMetrics getFontMetrics(Object graphics) {
			// Ascent, descent and height come from the metrics of "Mg", taken once per call.
			// stringWidth measures each string's own bounds.
			LineMetrics lm = mFont.getLineMetrics("Mg", FRC);
			return new KFontMetrics() {
				public double stringWidth(String str) {
					return mFont.getStringBounds(str, FRC).getWidth();
				}

				public double getHeight() {
					return lm.getHeight();
				}

				public double getAscent() {
					return lm.getAscent();
				}

				public double getDescent() {
					return lm.getDescent();
				}
			};
		}
	}

	@Override
	public KImage getImage(FileSystem fileSystem, String path) throws IOException {
		// The file system argument is not used; ImageIO reads the path straight from disk.
		return new AwtImage(ImageIO.read(new File(path)));
	}

	@Override
	public KImage wrapNativeImage(Object image) {
		// Anything other than a BufferedImage fails the cast with ClassCastException.
		return new AwtImage((BufferedImage) image);
	}

	@Override
	public KFont getFont(String inName, int style, double size) {
		// Builds the font at size 1 and then derives the float size, so fractional sizes such as
		// 10.5 survive; the Font constructor takes only an int size.
		return new AwtFont(new Font(inName, style, 1).deriveFont((float) size));
	}

	@Override
	public KFont getFont(Object font) {
		return new AwtFont((Font) font);
	}
}
