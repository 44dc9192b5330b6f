package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.R;

/**
 * A view binding class used to hold references to resources in the res/layout/file_view_row.xml
 * layout.
 */
public final class FileViewRowBinding implements ViewBinding {
  /**
   * The root view of the associated layout.
   */
  private final LinearLayout rootView;

  /**
   * A reference to the R.id.file_name resource.
   */
  public final TextView fileName;

  /**
   * A reference to the R.id.shareFileButton resource.
   */
  public final ImageButton shareFileButton;

  private FileViewRowBinding(LinearLayout rootView, TextView fileName,
      ImageButton shareFileButton) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.shareFileButton = shareFileButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FileViewRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileViewRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent only for layout params; attaching is done separately so it happens
    // at most once.
    View root = inflater.inflate(R.layout.file_view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both children are required; the root must be a LinearLayout or the cast throws
   * ClassCastException.
   */
  public static FileViewRowBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.shareFileButton;
      ImageButton shareFileButton = ViewBindings.findChildViewById(rootView, id);
      if (shareFileButton == null) {
        break missingId;
      }

      return new FileViewRowBinding((LinearLayout) rootView, fileName, shareFileButton);
    }
    // Names the first of file_name and shareFileButton that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
