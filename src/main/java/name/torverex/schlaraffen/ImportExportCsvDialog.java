/*
 * Shows a dialog that lists the .csv files in ItemListActivity.ROOT[0], lets the user pick or type
 * a file name, and runs a caller-supplied action for it on a background thread.
 * setOnActionClickListener wires the action button. startAction then disables both buttons, fades
 * in a progress overlay and calls the listener off the UI thread. The worker reports progress
 * through setInfoText, which posts to AppActivity.mForeground, and reads the user's choice through
 * getSelectedFile and isChecked.
 */
package name.torverex.schlaraffen;

import android.app.Dialog;
import android.content.Context;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

class ImportExportCsvDialog extends Dialog {
	private TextView label;
	/**
	 * Values for the what argument; any value other than EXPORT builds the list the same way as
	 * IMPORT.
	 */
	static final int IMPORT = 1;
	static final int EXPORT = 2;
	Button action;
	Button cancel;
	LinearLayout progressBarHolder;
	AlphaAnimation inAnimation;
	/**
	 * Sorted file names; adapter row positions index into this array, so it must keep the order of
	 * the list handed to the adapter.
	 */
	private String[] names;
	private View.OnClickListener listener;

	ImportExportCsvDialog(Context context, int what, String selectedName) {
		super(context);
		init(what, selectedName);
	}

	private void init(int what, String selectedName) {
		// Relaxes StrictMode for this thread because the directory listing below reads the disk on
		// the UI thread.
		StrictMode.enableDefaults();
		StrictMode.allowThreadDiskReads();
		StrictMode.allowThreadDiskWrites();
		setContentView(R.layout.import_export_einritte);
		final EditText fileNameEdit = findViewById(R.id.file_name_editText);
		action = findViewById(R.id.button_action_csv);
		cancel = findViewById(R.id.button_cancel_csv);
		progressBarHolder = findViewById(R.id.progressBarHolder);
		label = progressBarHolder.findViewById(R.id.wait_label);
		// The wait overlay is visible only while the list is built and is hidden again at the end
		// of init.
		progressBarHolder.setVisibility(View.VISIBLE);
		label.setVisibility(View.VISIBLE);
		FileRecyclerViewAdapter mAdapter;
		ArrayList<String> nameList = new ArrayList<>();
		for (File file : ItemListActivity.ROOT[0].listFiles()) {
			String name = file.getName();
			// Only regular files ending in .csv are offered, and one fixed file name is always
			// left out.
			if (name.endsWith(".csv") && file.isFile() && !"Anzahl Einritte.csv".equals(name)) {
				nameList.add(name);
				// The action button is enabled at once, with the name filled in, only when the
				// preselected name is among the listed files; otherwise a row must be tapped first.
				if (name.equals(selectedName)) {
					fileNameEdit.setText(name);
					action.setEnabled(true);
				}
			}
		}
		// Sorting the array and refilling nameList from it keeps adapter positions and names in
		// step.
		names = new String[nameList.size()];
		nameList.toArray(names);
		Arrays.sort(names);
		nameList.clear();
		nameList.addAll(Arrays.asList(names));
		if (what == EXPORT)
			mAdapter = new FileRecyclerViewAdapter(getContext(), nameList, false);
		else
			mAdapter = new FileRecyclerViewAdapter(getContext(), nameList, true);
		RecyclerView mRecyclerView = findViewById(R.id.file_list);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setClickListener(position -> {
			fileNameEdit.setText(names[position]);
			action.setEnabled(true);
		});
		progressBarHolder.bringToFront();
		progressBarHolder.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds the file from whatever the text field holds, so a typed name need not be one of the
	 * listed files.
	 */
	File getSelectedFile() {
		final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		EditText fileNameEdit = findViewById(R.id.file_name_editText);
		return new File(ItemListActivity.ROOT[0], fileNameEdit.getText().toString());
	}

	public boolean isChecked() {
		CheckBox checkbox = findViewById(R.id.import_export_checkBox);
		return checkbox.isChecked();
	}

	public LinearLayout getProgressBarLayout() {
		return findViewById(R.id.progressBarHolder);
	}

	public void setOnActionClickListener(View.OnClickListener listener) {
		this.listener = listener;
		action.setOnClickListener(v -> startAction());
	}

	private void startAction() {
		inAnimation = new AlphaAnimation(0f, 1f);
		inAnimation.setDuration(200);
		cancel.setEnabled(false);
		action.setEnabled(false);
		progressBarHolder.forceLayout();
		progressBarHolder.setAnimation(inAnimation);
		progressBarHolder.setVisibility(View.VISIBLE);
		label = progressBarHolder.findViewById(R.id.wait_label);
		label.setVisibility(View.VISIBLE);
		label.bringToFront();
		label.setActivated(true);
		progressBarHolder.bringToFront();
		// The listener runs on a new thread and gets the action button as its view, so it should
		// post view changes, as setInfoText does.
		Thread thread = new Thread(() -> listener.onClick(action));
		thread.start();
	}

	public void setInfoText(String text) {
		AppActivity.mForeground.post(() -> {
			label.setText(text);
			progressBarHolder.forceLayout();
		});
	}

	public void setActionText(int textId) {
		action.setText(textId);
	}

	public void setActionEnabled(boolean enabled) {
		action.setEnabled(enabled);
	}

	/**
	 * startAction disables cancel, and nothing in this class re-enables it, so back presses are
	 * ignored once an action has begun.
	 */
	public boolean isCancelable() {
		return cancel.isEnabled();
	}

	@Override
	public void onBackPressed() {
		if (isCancelable())
			super.onBackPressed();
	}
}
