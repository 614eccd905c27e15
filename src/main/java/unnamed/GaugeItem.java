package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A <code>Component</code> subclass used to represent progress or quantity values
 * in a visual way.  This class does not support rendering shapes so the
 * appearance of instances of this class is defined by a repeating fill image
 * or by using the default fill image rendering using simple rectangles.
 *
 *
 */
public class GaugeItem extends Component {

    /** Default animation mode */
    private static int defaultMode = 1;

    /**
     * The current value of the <code>GaugeItem</code>, which is always in the range
     * [0, <code>maxValue</code>]
     */
    private int value;

    /** String representation of the value of the <code>GaugeItem</code> */
    private String valueText;

    /**
     * Maximum value of the range supported by this <code>GaugeItem</code>, or -1 if
     * this instance is not interactive and used to represent a work-in-progress
     * indicator
     */
    private int maxValue;

    /** If <code>true</code> values can be selected by the user */
    private boolean interactive;

    /** The fill color */
    private int fillColor = 0xff;

    /** The background color */
    private int backgroundColor = 0xffffff;

    /**
     * The layout mode: 0 for a single filled bar, 1 for a bar split by
     * markers
     */
    private int layoutType = 1;

    /**
     * Horizontal position of the markers to include in the default fill image
     * rendering mode
     */
    private int markerOffset = 6;

    /**
     * Width of the markers to include in the default fill image rendering mode
     */
    private int markerWidth = 3;

    /** Color of the markers to include in the default fill image rendering mode */
    private int markerColor = 0xffffff;

    /** Image to represent the fill area.  May be <code>null</code> */
    private Image fillImage;

    /** Y offset where the fill image should be painted */
    private int imageOffsetY;

    /**
     * The internal buffer painted as the fill area, also used for the
     * animation of a work-in-progress indicator
     */
    private Image fillImageBuffer;

    /**
     * <code>true</code> if this instance is used as a work-in-progress indicator
     */
    private boolean indefinite;

    /**
     * The X offset of the work-in-progress animation
     */
    private int animationOffset;

    /** <code>true</code> to render the current value as text */
    private boolean showText = true;

    /** Text color */
    private int textColor;

    /** The font of the item */
    private Font font;

    /** The width needed to render the string representation of <code>maxValue</code> */
    private int textWidth;

    /**
     * The position of the value text relative to the bar: 0 for left of the
     * bar, 1 for right aligned or 2 for centered
     */
    private int labelLayout = 0;


    /**
     * Creates a new <code>GaugeItem</code> component.
     *
     * @param label the item's label
     * @param interactive if <code>true</code>, the <code>GaugeItem</code> is
     * interactive and the user can change its value
     * @param maxValue maximum value supported by the <code>GaugeItem</code>, or -1
     * if the <code>GaugeItem</code> is used as a work-in-progress indicator
     * @param initialValue the starting value of the <code>GaugeItem</code>
     * @param style the item's style
     */
    public GaugeItem(String label, boolean interactive, int maxValue,
                     int initialValue, PropertyTable style) {
        super(label, 0, 0, style);

        // Validate interactive values
        if (interactive) {
            // Interactive gauges need 0 <= initialValue <= maxValue. An interactive indefinite
            // gauge (-1) is rejected.
            if (maxValue < 0) {
                throw new IllegalArgumentException();
            }
            if (initialValue < 0 || initialValue > maxValue) {
                throw new IllegalArgumentException();
            }
		// Validate non interactive values
        } else {

		// An indefinite non interactive GaugeItem accepts only the states 0 to 3
			if (maxValue == -1) {
				// Indefinite gauges accept only the states 0-3 as their initial value.
				indefinite = true;
				this.maxValue = 20;
				if (initialValue != 0 && initialValue != 2 &&
					initialValue != 1 && initialValue != 3) {
					throw new IllegalArgumentException();
				}
			} else {
				if (maxValue < 0) {
					throw new IllegalArgumentException();
				}
				if (initialValue < 0 || initialValue > maxValue) {
	                throw new IllegalArgumentException();
				}
			}
        }

		// Set properties
        this.interactive = interactive;
        if (interactive) {
            focusable = 3;
        }
        // For an indefinite gauge this replaces the 20 set above with -1. layout later assigns a
        // width-based maximum.
        this.maxValue = maxValue;
        this.indefinite = (maxValue == -1);
        setValue(initialValue);
    }

	/**
	 * Sets the current value of this instance.  If instance is not interactive
	 * and its maximum value is -1 then the specified value must be one of the
	 * following states: 0 (continuous idle), 1 (incremental idle),
	 * 2 (continuous running) or 3 (incremental updating).
	 *
	 * @param value the new value for the instance
	 */
    public void setValue(int value) {

		// Handle indefinite GaugeItems
        if (indefinite) {

			// Leaving the continuous running state stops the animation
			if (this.value == 2 && value != 2) {
				// Only leaving state 2 unregisters. Registration happens only when the item is
				// shown and was not already in state 2.
				UpdateThread.removeListener(this);
			}

			// Continuous animation reset
			if (value == 0) {
				animationOffset = 0;
			} else

			// Continuous animation start
			if (value == 2) {
				if (shown && this.value != 2) {
				   UpdateThread.addListener(this);
			   }
			} else

			// Incremental animation reset
			if (value == 1) {
				animationOffset = 0;
			} else

			// Incremental animation step
			if (value == 3) {
				// Each state-3 update moves one step and wraps to 0 after maxValue.
				animationOffset++;
				if (animationOffset > maxValue) {
					animationOffset = 0;
				}
			} else {
				throw new IllegalArgumentException();
			}
        } else {
			// Discard min and max values
            if (value < 0) {
                // Determinate values are clamped. Example: with maxValue 10, 15 becomes 10 and -3
                // becomes 0.
                value = 0;
            } else if (value > maxValue) {
                value = maxValue;
            }
		}

		// Set the final value
        this.value = value;
        valueText = Integer.toString(value);

		// Create the fill image if needed
        if (animator == null) {
            // Buffers are refreshed only without an animator and while shown. updateFillImage
            // relies on the buffer that layout creates.
            if (isShown()) {
                if (indefinite) {
					updateFillImage();
				} else if (fillImage == null && layoutType != 0) {
                   buildFillImage();
                }
            }
        }
        if (shown) {
           repaint();
        }
    }

    /**
     * Creates the fill image
     */
    private void buildFillImage() {
        // Integer steps run left to right. Example: value 5, maxValue 10, layoutWidth 120,
        // textWidth 20 gives 50% of 100 = 50 px. A maximum of 0 gives an empty bar.
        int iniWidth = maxValue == 0 ? 0 : value * 100/maxValue*(layoutWidth - textWidth)/100;
        // Image.createImage rejects a zero width, so the bar is at least 1 px wide.
        if (iniWidth == 0) {
            iniWidth = 1;
        }

		// Allocate the fill buffer to the specified size
        fillImageBuffer = Image.createImage(iniWidth, layoutHeight);
        Graphics g = fillImageBuffer.getGraphics();

		// Paint the user-specified fill image
        if (fillImage != null) {

			// Iterate to fill the buffer with the image
            int d = fillImage.getWidth();
            for (int i=0;i<iniWidth;i+=d) {
               g.drawImage(fillImage, i, 0, Graphics.LEFT | Graphics.TOP);
            }

		// Paint the default fill image using vertical lines
        } else if (layoutType == 1) {

			// Paint the foreground color
            g.setColor(fillColor);
            g.fillRect(0, 0, iniWidth, layoutHeight);

			// Draw the markers
            g.setColor(markerColor);
            // Markers start at markerOffset and repeat every markerWidth + markerOffset px. The
            // defaults give 6, 15, 24 and so on.
            for (int i=markerOffset; i<iniWidth; i+=markerWidth + markerOffset) {
               g.fillRect(i, 0, markerWidth, layoutHeight);
            }

		// Paints the default fill image using only one fill color without
		// markers
        } else {
            g.setColor(fillColor);
            g.fillRect(0, 0, iniWidth, layoutHeight);
        }
    }

    private void updateFillImage() {
       Graphics	g = fillImageBuffer.getGraphics();
       // States 0 and 1 show an empty bar in the marker colour.
       if (value == 0 || value == 1) {
           g.setColor(markerColor);
           g.fillRect(0, 0, layoutWidth, layoutHeight);
       } else if (value == 2) {
           g.setColor(fillColor);
           g.fillRect(0, 0, layoutWidth, layoutHeight);
           g.setColor(markerColor);
           int mo = markerOffset + markerWidth;
           // Stripes start one period to the left so the left edge stays covered as
           // animationOffset grows.
           for (int i=animationOffset-mo; i<layoutWidth; i+=mo) {
             g.fillRect(i, 0, markerWidth, layoutHeight);
           }
       } else {
           // The step count becomes a share of the width. Example: offset 5 of 20 on 100 px gives
           // 25 px.
           int width = (animationOffset * 100 / maxValue) * layoutWidth/100;
           g.setColor(markerColor);
           g.fillRect(0, 0, layoutWidth, layoutHeight);
           g.setColor(fillColor);
           int mo = markerOffset + markerWidth;
           for (int i=0; i<width; i+=mo) {
             g.fillRect(i, 0, markerOffset, layoutHeight);
           }
       }
    }

    /**
     * Returns the current value of this <code>GaugeItem</code>.
     *
     * @return the current value
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the maximum value of this <code>GaugeItem</code> or -1 if it is used
     * as a work-in-progress indicator.
     *
     * @return the maximum value or -1
     */
    public int getMaxValue() {
        return maxValue;
    }

    public void paintContent(int x, int y, int leftBound, int rightBound, Graphics g) {
        // Label layout 0 draws the value first and moves the bar right by textWidth.
        if (showText && labelLayout == 0) {
            g.setFont(font);
            g.setColor(textColor);
            g.drawString(valueText, x, y, Graphics.TOP | Graphics.LEFT);
            x += textWidth;
        }

		// Paint the GaugeItem value
        if (indefinite) {
			// Paint the user-specified fill image
			if (fillImage != null) {
				g.drawImage(fillImage, x + animationOffset, y + imageOffsetY,
						            Graphics.TOP | Graphics.LEFT);
			// Paint the default fill image
			} else if (fillImageBuffer != null) {
				g.drawImage(fillImageBuffer, x, y + imageOffsetY, Graphics.TOP | Graphics.LEFT);
			}
        } else if (fillImage != null) {

			// Paint the subset of the image specified by 'value'
			if (value != 0) {
				// Only value/maxValue of the image is revealed through a clip. Example: an 80 px
				// image at 3 of 4 shows 60 px. The previous clip is restored afterwards.
				int filledWidth = (fillImage.getWidth() * value)/maxValue;
				int curClipX = g.getClipX();
				int curClipY = g.getClipY();
				int curClipWidth = g.getClipWidth();
				int curClipHeight = g.getClipHeight();
				g.clipRect(x, curClipY, filledWidth, curClipHeight);
				g.drawImage(fillImage, x, y + imageOffsetY, Graphics.TOP | Graphics.LEFT);
				g.setClip(curClipX, curClipY, curClipWidth, curClipHeight);
			}
		// Paint a single filled bar
        } else if (layoutType == 0) {
            int width = layoutWidth;
            if (showText && labelLayout != 2) {
                width -= textWidth;
            }

			// Compute the subpart of the progress indicator to paint
            int filledWidth = maxValue == 0 ? 0 : width * value/maxValue;
            g.setColor(fillColor);
            // The extra pixel keeps a thin bar visible even at value 0.
            g.fillRect(x, y, filledWidth + 1, layoutHeight);
        } else {
            g.drawImage(fillImageBuffer, x, y, Graphics.TOP | Graphics.LEFT);
		}

		// Paint the GaugeItem value number
		if (showText) {
			if (labelLayout == 1) {
                g.setFont(font);
                g.setColor(textColor);
                g.drawString(valueText, rightBound, y, Graphics.TOP | Graphics.RIGHT);
			} else if (labelLayout == 2) {
                g.setFont(font);
                g.setColor(textColor);
                g.drawString(valueText, leftBound + ((rightBound - leftBound) >> 1), y, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    /**
     * The parameter order here is (width, x, height). The body uses x for the full available space
     * and width for the fallback.
     */
    protected void layout(int width, int x, int height) {
        textWidth = 0;
		int textHeight = 0;

        if (indefinite) {
            showText = false;
        }
        if (showText) {
			if(font==null){
	            font = Font.getDefaultFont();
			}
			textHeight = font.getHeight();

			// Compute the width needed to render "maxValue"
			String labelText = "";
            labelText += maxValue;
			// The text width is measured on maxValue so the bar does not shift as the value
			// changes. Example: maxValue 100 reserves the width of "100" plus padding.
			textWidth = font.stringWidth(labelText+"") + horizontalPadding;
        }

		// The fill image is specified so use this size if possible
        if (preferredHeight > 0) {
            layoutHeight = preferredHeight;
            if (fillImage != null) {
                int ih = fillImage.getHeight();
                if ((anchorFlags & 0x30) == 0x20) {
                    imageOffsetY = preferredHeight - ih;
                } else if ((anchorFlags & 0x30) == 0x30) {
                    imageOffsetY = (preferredHeight - ih) / 2;
                }
            }
		// Calculate and use minimum height
        } else {
            if (fillImage != null) {
                layoutHeight = fillImage.getHeight();
            } else {
                // With no preferred height and no image, the bar is 10 px tall. It is never
                // shorter than the font.
                layoutHeight = 10;
            }
        }
		if (layoutHeight < textHeight) {
			layoutHeight = textHeight;
		}

		// Fill image available
        if (fillImage != null && !indefinite && preferredWidth == 0) {
            layoutWidth = fillImage.getWidth() + textWidth;
		// The width is specified by specializations and differs from the fill
		// image size
        } else if (preferredWidth > 0) {
                layoutWidth = preferredWidth + textWidth;
		// The GaugeItem is set to fill all the remaining space
        } else if (fillWidth){
            layoutWidth = x;
		// Use a fraction of the space
        } else if ((anchorFlags & 0x400) == 0x400){
            // The width is a third of the space, and at least 10 px.
            layoutWidth = Math.max(x/3, 10);
		// Fill only the specialized component
        } else {
            layoutWidth = width;
        }

		// Assign an artificial maximum value supported by this indefinite
		// GaugeItem
        if (indefinite) {
			if (fillImage != null) {
				// States 0 and 2 slide the image pixel by pixel, so the maximum is the width.
				// States 1 and 3 count whole image copies. Without an image the maximum is 20
				// steps.
				if (value == 0 || value == 2) {
					maxValue = layoutWidth;
				} else {
					maxValue = layoutWidth/fillImage.getWidth();
				}
			} else {
				maxValue = 20;
			}
			width = layoutWidth - textWidth;
			height = layoutHeight;

            // Reject an empty fill buffer
            if (width <= 0 || height <= 0) {
               // A non-positive buffer size throws instead of creating an empty image.
               throw new IllegalArgumentException();
            } else {
				fillImageBuffer = Image.createImage(width, height);
				updateFillImage();
            }
        } else if (fillImage == null && layoutType != 0) {
            buildFillImage();
        }
    }

    protected String getTypeName() {
        return "gauge";
    }

    public void applyAttributes(PropertyTable table) {
        super.applyAttributes(table);

		// Adjust internal values when not indefinite GaugeItem
        if (maxValue != -1) {
			// Font and text colour are taken from the style only while maxValue is not -1. The
			// text colour comes from table.getFontColor().
			if (table.getFont() != null) {
				font = table.getFont();
            }

			// Set the text color
            textColor = table.getFontColor();
        }
    }

    public void applyAttributes(PropertyTable table, boolean onlyPadding) {
        super.applyAttributes(table, onlyPadding);
    }

    protected boolean handleKey(int keyCode, int gameAction) {
        // Returning false leaves the key to other handlers. RIGHT and LEFT are consumed even at the
        // limits.
        if (!interactive) {
            return false;
        }
        // RIGHT increases the value, LEFT decreases it
        if (gameAction == Canvas.RIGHT) {
            if (value < maxValue) {
                // The field is incremented first. setValue then clamps it and repaints.
                setValue(++value);
                fireChanged();
            }
            return true;
        }
        if (gameAction == Canvas.LEFT) {
            if (value > 0) {
                setValue(--value);
                fireChanged();
            }
            return true;
        }
        return false;
    }

	/**
	 * Overriden to add the animation behavior of the GaugeItem indefinite fill
	 * image.
	 *
	 * @return <code>true</code> if there is animation for the instance at the
	 * moment
	 */
	public boolean animate() {
		// While an animator is set, the base result stands and the gauge does not step.
		boolean	animated = super.animate();
		if (animator != null) {
			return animated;
		}
		if (indefinite && value == 2 && isShown()) {
			animationOffset++;
		   if (fillImage == null) {
				// Without an image the offset wraps after one stripe period (9 px by default), so
				// the pattern repeats seamlessly.
				if (animationOffset > markerOffset + markerWidth) {
					animationOffset = 0;
				}
				updateFillImage();
			} else if (animationOffset > maxValue) {
				// With an image, the next pass starts one image width to the left so it slides in
				// from the edge.
				animationOffset = -fillImage.getWidth();
			}
			return true;
		}
		return animated;
	}

    protected void hideNotify() {
        super.hideNotify();
        // Animation registration follows visibility, but only in continuous state 2.
        if (indefinite && value == 2) {
            UpdateThread.removeListener(this);
        }
        shown = false;
    }

    protected void showNotify() {
        super.showNotify();
        if (indefinite && value == 2) {
           UpdateThread.addListener(this);
        }
        shown = true;
    }
}
