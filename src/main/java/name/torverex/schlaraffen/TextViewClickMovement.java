/*
 * Handles touches on a TextView through a gesture detector instead of the link method's own click
 * logic. Each touch event stores the widget and its text, feeds the detector and returns false. A
 * confirmed single tap maps the touch point to a character offset, takes the first clickable span
 * there, sorts its text into phone, web URL, email or none, and hands both to the listener. A long
 * press hands over the whole text. The gesture callbacks read the stored widget and text, so they
 * rely on onTouchEvent having run first.
 */
package name.torverex.schlaraffen;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewClickMovement extends LinkMovementMethod {
  final OnTextViewClickMovementListener mListener;
  final GestureDetector mGestureDetector;

  /**
   * Set on every touch event and read later by the gesture callbacks, so both refer to the most
   * recently touched widget.
   */
  TextView mWidget;
  Spannable mBuffer;

  public enum LinkType {
    PHONE, WEB_URL, EMAIL_ADDRESS, NONE
  }

  public interface OnTextViewClickMovementListener {
    void onLinkClicked(String linkText, LinkType linkType);

    void onLongClick(String buffer);
  }

  class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
      // Must always return true here or the system won't
      // call the other methods in the gesture listener
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      return TextViewClickMovement.this.onSingleTapConfirmed(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
      String string = mBuffer.toString();
      if (mListener != null) {
        mListener.onLongClick(string);
      }
    }
  }

  public TextViewClickMovement(OnTextViewClickMovementListener listener,
                               Context context) {
    mListener = listener;
    mGestureDetector = new GestureDetector(context, new SimpleOnGestureListener());
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    mWidget = widget;
    mBuffer = buffer;
    // The super implementation is never called, so the link method's own span clicking does not
    // happen.
    mGestureDetector.onTouchEvent(event);
    return false;
  }

  public boolean onSingleTapConfirmed(MotionEvent event) {
    String linkText = getLinkText(mWidget, mBuffer, event);

    LinkType linkType = LinkType.NONE;

    // Patterns are tried in this order and the first match wins. A tap beside any link yields an
    // empty string that matches none of them, so the listener is still called, with NONE.
    if (Patterns.PHONE.matcher(linkText).matches()) {
      linkType = LinkType.PHONE;
    } else if (Patterns.WEB_URL.matcher(linkText).matches()) {
      linkType = LinkType.WEB_URL;
    } else if (Patterns.EMAIL_ADDRESS.matcher(linkText).matches()) {
      linkType = LinkType.EMAIL_ADDRESS;
    }

    if (mListener != null) {
      mListener.onLinkClicked(linkText, linkType);
    }
    return false;
  }

  public URLSpan getUrlSpan(TextView widget, Spannable buffer, MotionEvent event) {
    ClickableSpan link = getClickableSpan(widget, buffer, event);
    URLSpan span = null;
    if (link instanceof URLSpan) {
      span = (URLSpan) link;
    }
    return span;
  }

  public ClickableSpan getClickableSpan(TextView widget, Spannable buffer, MotionEvent event) {
    // Converts view coordinates to layout coordinates by subtracting the padding and adding the
    // scroll. A tap at x = 50 with left padding 10, in a view scrolled 20 to the right, gives x =
    // 60 in the layout.
    int x = (int) event.getX();
    int y = (int) event.getY();

    x -= widget.getTotalPaddingLeft();
    y -= widget.getTotalPaddingTop();

    x += widget.getScrollX();
    y += widget.getScrollY();

    Layout layout = widget.getLayout();
    int line = layout.getLineForVertical(y);
    int off = layout.getOffsetForHorizontal(line, x);

    // If several spans cover the offset only the first returned is used; if none does, the result
    // is null.
    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
    ClickableSpan action = null;
    if (link.length != 0) {
      action = link[0];
    }

    return action;
  }

  String getLinkText(TextView widget, Spannable buffer, MotionEvent event) {
    ClickableSpan action = getClickableSpan(widget, buffer, event);

    if (action != null) {
      int start = buffer.getSpanStart(action);
      int end = buffer.getSpanEnd(action);

      return buffer.subSequence(start, end).toString();
    }

    return "";
  }
}
