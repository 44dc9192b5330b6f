/*
 * Inflates or wraps the import_export_einritte layout and holds typed references to its ten
 * required children: the app bar and toolbar title, the action and cancel buttons, the file list,
 * the file name field, the checkbox, and the progress views. The root is typed as RelativeLayout.
 * Both inflate overloads end in bind, which checks each child in a fixed order. The first id it
 * cannot find is reported in a NullPointerException, so a partly built holder is never returned.
 */
package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import name.torverex.schlaraffen.R;

/**
 * A view binding class used to hold references to resources in the
 * res/layout/import_export_einritte.xml layout.
 */
public final class ImportExportEinritteBinding implements ViewBinding {
  /**
   * The root view of the associated layout.
   */
  private final RelativeLayout rootView;

  /**
   * A reference to the R.id.app_bar resource.
   */
  public final AppBarLayout appBar;

  /**
   * A reference to the R.id.button_action_csv resource.
   */
  public final Button buttonActionCsv;

  /**
   * A reference to the R.id.button_cancel_csv resource.
   */
  public final Button buttonCancelCsv;

  /**
   * A reference to the R.id.file_list resource.
   */
  public final RecyclerView fileList;

  /**
   * A reference to the R.id.file_name_editText resource.
   */
  public final EditText fileNameEditText;

  /**
   * A reference to the R.id.import_export_checkBox resource.
   */
  public final CheckBox importExportCheckBox;

  /**
   * A reference to the R.id.import_export_title resource.
   */
  public final Toolbar importExportTitle;

  /**
   * A reference to the R.id.progressBar resource.
   */
  public final ProgressBar progressBar;

  /**
   * A reference to the R.id.progressBarHolder resource.
   */
  public final LinearLayout progressBarHolder;

  /**
   * A reference to the R.id.wait_label resource.
   */
  public final TextView waitLabel;

  /**
   * Private, so every instance comes from bind with all ten child references already checked as
   * non-null.
   */
  private ImportExportEinritteBinding(RelativeLayout rootView, AppBarLayout appBar,
      Button buttonActionCsv, Button buttonCancelCsv, RecyclerView fileList,
      EditText fileNameEditText, CheckBox importExportCheckBox, Toolbar importExportTitle,
      ProgressBar progressBar, LinearLayout progressBarHolder, TextView waitLabel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonActionCsv = buttonActionCsv;
    this.buttonCancelCsv = buttonCancelCsv;
    this.fileList = fileList;
    this.fileNameEditText = fileNameEditText;
    this.importExportCheckBox = importExportCheckBox;
    this.importExportTitle = importExportTitle;
    this.progressBar = progressBar;
    this.progressBarHolder = progressBarHolder;
    this.waitLabel = waitLabel;
  }

  /**
   * Returns the RelativeLayout that bind received, which is also what the inflate methods
   * inflated.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ImportExportEinritteBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  public static ImportExportEinritteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so the returned view is the layout root that bind casts
    // to RelativeLayout. The parent only supplies layout params for it.
    View root = inflater.inflate(R.layout.import_export_einritte, parent, false);
    if (attachToParent) {
      // Manual attachment happens only after a successful inflate. A null parent combined with
      // true throws a NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order listed below. If several views are missing, only the first
   * one in this order is named in the exception.
   */
  public static ImportExportEinritteBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The label lets every failed check jump straight to the error report. Because the success
    // path returns inside the block, code after the block runs only when a lookup has failed.
    missingId: {
      // Assigning id before each lookup is what ties the error message to the failed view.
      // Reordering the assignments after the lookups would report the wrong name.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_action_csv;
      Button buttonActionCsv = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionCsv == null) {
        break missingId;
      }

      id = R.id.button_cancel_csv;
      Button buttonCancelCsv = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelCsv == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.file_name_editText;
      EditText fileNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameEditText == null) {
        break missingId;
      }

      id = R.id.import_export_checkBox;
      CheckBox importExportCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (importExportCheckBox == null) {
        break missingId;
      }

      id = R.id.import_export_title;
      Toolbar importExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (importExportTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // progressBar and progressBarHolder are looked up independently of each other by their own
      // ids, and both are required.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      LinearLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.wait_label;
      TextView waitLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when every child id
      // was found.
      return new ImportExportEinritteBinding((RelativeLayout) rootView, appBar, buttonActionCsv,
          buttonCancelCsv, fileList, fileNameEditText, importExportCheckBox, importExportTitle,
          progressBar, progressBarHolder, waitLabel);
    }
    // getResourceName may itself throw if the id is not in the root's resources. Otherwise it
    // yields a readable name such as one ending in "id/wait_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
