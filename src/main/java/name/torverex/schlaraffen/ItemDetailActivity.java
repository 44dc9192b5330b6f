/*
 * Hosts the detail screen of one Reych: it adds an ItemDetailFragment for the Reych number and
 * date passed in the Intent, and offers helpers that the fragment and its views call back into.
 * Most helpers go through two database helpers, one for Sippungsfolgen and their general text and
 * one for Einritte, and they are keyed by the reychNummer field. Other methods delete, share or
 * write Sippungsfolge files under ItemListActivity.ROOT[0]. A floating button turns the Sippung
 * selected in the SchlaraffenKalender into a calendar insert Intent.
 */
package name.torverex.schlaraffen;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;
import name.torverex.schlaraffen.sqlite.EinrittDbHelper;
import name.torverex.schlaraffen.sqlite.SippungenDbHelper;

/**
 * An activity representing a single Item detail screen.
 */
public class ItemDetailActivity extends AppActivity {
	/**
	 * Shares the same array as ItemListActivity.ROOT; every file here resolves against its first
	 * element.
	 */
	private static final File[] ROOT = ItemListActivity.ROOT;
	private static final long ONE_MINUTE_IN_MILLISECONDS = 60 * 1000;
	private static final long ONE_HOUR_IN_MILLISECONDS = 60 * 60 * 1000;
	private static final long ONE_DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000;
	/**
	 * Reych number used by the Einritt and Sippung helpers; it defaults to 1 and is set in
	 * onCreate only on a fresh start, and only when the Reych is known.
	 */
	private int reychNummer = 1;
	/**
	 * Launch Intent, kept so that a successful delete can restart this activity with the same
	 * extras.
	 */
	private Intent intent;
	private SippungenDbHelper sippungenDbHelper;
	private EinrittDbHelper einrittDbHelper;

	/**
	 * Asks for confirmation before deleting the file named in the row that holds v; any exception,
	 * such as a parent that is not a LinearLayout, is swallowed and no dialog appears.
	 */
	public void actionDeleteSippungsfolge(View v, int sippungsJahr, Reych mReych) {
		try {
			String filename = getEditFilename(v);
			DialogInterface.OnClickListener dialogClickListener = getDialogClickListener(sippungsJahr, mReych, filename);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Soll die Datei unwiderruflich gelöscht werden?")
				   .setPositiveButton("Ja", dialogClickListener)
				   .setNegativeButton("Nein", dialogClickListener)
				   .show();
		} catch (Exception ignored) {
		}
	}

	@NonNull
	private DialogInterface.OnClickListener getDialogClickListener(int sippungsJahr, Reych mReych, String filename) {
		// The File is resolved when the listener is built, so a later change to the row's text
		// does not change which file is deleted.
		File deleteFile = new File(ROOT[0], filename);
		return (dialog, which) -> {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// The database entry is removed and the screen reloaded only when the file
					// delete succeeds; a failed delete leaves both unchanged.
					if (deleteFile.delete()) {
						sippungenDbHelper.deleteSippungsfolge(sippungsJahr, mReych.getReychNummer());
						finish();
						startActivity(intent);
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
			}
		};
	}

	/**
	 * Shares a Sippungsfolge file: the message text is a fixed request header followed by every
	 * line of the file, and the file itself is attached through a FileProvider URI so the
	 * receiving app can read it.
	 */
	public void actionShareSippungsfolge(View v) {
		try {
			// Allows disk access on this thread, since the file is read synchronously on the
			// caller's thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			String fileName = getEditFilename(v);
			File file = new File(ROOT[0], fileName);
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			StringBuilder sb = new StringBuilder();
			sb.append("Email an: sippungsfolgen@mail.example \n");
			sb.append("Oder per Whatsapp in der APParillo Gruppe: https://chat.whatsapp.com/INVITE_CODE \n");
			sb.append("Sippungsfolge: ").append(file.getName()).append("\n");
			sb.append("Mit der Bitte diese Sippungsfolge zu veröffentlichen:\n\n");
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "text/*");
			values.put(MediaStore.MediaColumns.DATA, sb.toString());
			String line;
			// Lines are appended after the header, each ending in a newline, so the text body
			// repeats the whole file.
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line).append("\n");
			}
			bufferedReader.close();
			String authority = "name.torverex.schlaraffen.provider";
			// The authority must match the app's declared FileProvider, otherwise getUriForFile
			// throws and the catch below drops the share silently.
			Uri fileUri = FileProvider.getUriForFile(this, authority, file);
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Sippungsfolge: " + file.getName());
			intent.putExtra(Intent.EXTRA_MIME_TYPES, "text/comma-separated-values");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
			intent.putExtra(Intent.EXTRA_STREAM, fileUri);
			startActivity(Intent.createChooser(intent, "Teilen"));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Keeps what follows the first colon and line break in the row's label, e.g. "Datei:\nx.txt"
	 * gives "x.txt"; without that marker indexOf is -1, so only the first character is cut off.
	 */
	private String getEditFilename(View v) {
		LinearLayout layout = (LinearLayout) v.getParent();
		TextView textView = layout.findViewById(R.id.sippungsfolgenameTextView);
		String fileName = textView.getText().toString();
		fileName = fileName.substring(fileName.indexOf(":\n") + 2);
		return fileName;
	}

	public void onBackPressedExit(View view) {
		// Resets the list order to descending Reych number before returning.
		ItemListActivity.order = Reych.SORT_BY.NUMMER_DESCENT;
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);
		intent = getIntent();
		MovableFloatingActionButton fab = findViewById(R.id.create_calendar_entry_button);
		if (Build.VERSION.SDK_INT >= 26)
			fab.setTooltipText(getBaseContext().getString(R.string.calendar_entry_tooltip));
		// An explicit time range on the selected Sippung wins; otherwise the Sippungstag's start
		// is used with an end of 0:00, and if both are missing createCalendarEntry falls back to
		// its own default.
		fab.setOnClickListener(view -> {
			SchlaraffenKalender kalendar = findViewById(R.id.kalendar);
			Sippung sippung = kalendar.getSelectedSippung();
			SippungsTag sippungsTag = kalendar.getSelectedSippungsTag();
			String vonBis = kalendar.getSelectedSippung().getVonBis();
			if (sippungsTag != null && vonBis == null)
				vonBis = sippungsTag.getSippungsbeginn() + " - 0:00";
			Reych reych = AllSchlaraffia.getByReychNummer(sippung.getReychsnummer());
			if (reych != null) {
				ItemListActivity liste = ItemListActivity.getInstance();
				String titelPrefix = "";
				boolean auswartigeSippung = true;
				if (liste != null) {
					// A bracketed Reych number marks a Sippung of a Reych other than the user's
					// current one; when no list activity exists, no prefix is added but the Reych
					// name is still appended.
					int reychNummer = ItemListActivity.getInstance().getBenutzer().getAktuellesReych();
					if (reych.getReychNummer() != reychNummer)
						titelPrefix = "[" + reych.getReychNummer() + "] ";
					else
						auswartigeSippung = false;
				}
				String title = titelPrefix;
				// The title is the prefix, then the optional number and a dash, then the title
				// with escaped \n turned into real line breaks, e.g. "[12] 5-Titel" followed by
				// "\n(Name)" for another Reych.
				if (!sippung.getSippungsNr().isEmpty())
					title += sippung.getSippungsNr() + "-";
				title += sippung.getTitel().replace("\\n", "\n");
				if (auswartigeSippung)
					title += "\n(" + reych.getReychName() + ")";
				try {
					// Any failure, such as an unparsable time, is dropped and no entry is created.
					createCalendarEntry(reych, vonBis, sippung.getUhuTag(), sippung.getUhuMonat(), sippung.getJahr(), title, sippung.getZusatz().replace("\\n", "\n"));
				} catch (Exception ignored) {
				}
			}
		});
		sippungenDbHelper = new SippungenDbHelper(getBaseContext());
		einrittDbHelper = new EinrittDbHelper(getBaseContext());
		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			int reychNummer = getIntent().getIntExtra("ARG_REYCH_NUMMER", 1);
			String date = getIntent().getStringExtra("ARG_ITEM_DATE");
			Bundle arguments = new Bundle();
			arguments.putInt("ARG_REYCH_NUMMER", reychNummer);
			arguments.putString("ARG_ITEM_DATE", date);
			ItemDetailFragment fragment = new ItemDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.item_detail_container, fragment)
					.commit();
			// Only a Reych found in AllSchlaraffia updates the field; otherwise reychNummer stays
			// at 1.
			Reych reych = AllSchlaraffia.getByReychNummer(reychNummer);
			if (reych != null)
				setReychNummer(reych.getReychNummer());
		}
		setViewScale();
	}

	public String getGenEmail() {
		return getStaticGenEmail(getReychNummer());
	}

	/**
	 * Pads the number to three digits after a K, e.g. 7 gives K007 and 45 gives K045, then adds
	 * the mail domain; numbers of 100 and above are used unchanged.
	 */
	public static String getStaticGenEmail(int reychNummer) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("K");
		if (reychNummer < 100)
			stringBuilder.append("0");
		if (reychNummer < 10)
			stringBuilder.append("0");
		stringBuilder.append(reychNummer).append("@uhupost.org");
		return stringBuilder.toString();
	}

	public void setReychNummer(int reychNummer) {
		this.reychNummer = reychNummer;
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setViewScale();
	}

	private void setViewScale() {
		ItemListActivity.setViewScale(getResources());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown.
			navigateUpTo(new Intent(this, ItemListActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns null, and writeSippungsfolge does nothing, while the helper is not yet created, i.e.
	 * before onCreate.
	 */
	public Sippungsfolge readSippungsfolge(int reychNummer, int sippungsJahr, HashMap<String, Sippung> sippungen) {
		if (sippungenDbHelper != null)
			return sippungenDbHelper.readSippungsfolgeWithSippungen(reychNummer, sippungen, sippungsJahr);
		return null;
	}

	public void writeSippungsfolge(Sippungsfolge sippungsfolge, HashMap<String, Sippung> sippungen, int sippungsJahr) {
		if (sippungenDbHelper != null)
			sippungenDbHelper.writeSippungsfolge(sippungsfolge, sippungen, sippungsJahr);
	}

	private void createCalendarEntry(Reych reych, String vonBis, int uhuTag, int uhuMonat, int uhuJahr, String title, String description) {
		// Without a range, the default start of 19:00 is used; a start without a colon, such as a
		// single word, becomes 12:00.
		String[] von_bis = vonBis != null ? vonBis.split(" - ") : new String[]{"19:00", "0:00"};
		String[] zeiten = von_bis[0].split(":");
		if (zeiten.length == 1)
			zeiten = new String[]{"12", "0"};
		int stunde = Integer.parseInt(zeiten[0]);
		int minute = Integer.parseInt(zeiten[1]);
		String location = reych.getLocation();
		long start;
		// java.time needs API 26; older devices use a GregorianCalendar, whose month is
		// zero-based, hence uhuMonat - 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			start = LocalDateTime.of(uhuJahr, Month.of(uhuMonat), uhuTag, stunde, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} else {
			GregorianCalendar beginTime = new GregorianCalendar();
			beginTime.set(uhuJahr, uhuMonat - 1, uhuTag, stunde, minute);
			start = beginTime.getTimeInMillis();
		}
		// The end is midnight after the start day: for a start of 20:30, a full day minus 20 h
		// minus 30 min adds 3 h 30 min.
		long end = start + ONE_DAY_IN_MILLISECONDS - stunde * ONE_HOUR_IN_MILLISECONDS - minute * ONE_MINUTE_IN_MILLISECONDS;
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(start);
		int schlaraffenjahr = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so > 8 means October to December; in a Winterung those
		// dates subtract 1858, e.g. October 2024 gives 166, and all other dates subtract
		// Uhudatum.JAHR_OFFSET.
		if (reych.isWinterung(calendar) && calendar.get(Calendar.MONTH) > 8)
			schlaraffenjahr -= 1858;
		else
			schlaraffenjahr -= Uhudatum.JAHR_OFFSET;
		// The general text of that year is appended below a separator line; if it is empty, only a
		// line break is added.
		String allgemeines = sippungenDbHelper.readAllgemeines(schlaraffenjahr, reych.getReychNummer(), false);
		description = description + "\n" + (!allgemeines.isEmpty() ? "\n______________________\n" + allgemeines : allgemeines);
		final String finalDescription = description;
		// The Intent is started from the mForeground handler, so this method may run off the UI
		// thread; a snackbar on the main view confirms the entry.
		mForeground.post(() -> {
			Intent intent = new Intent(Intent.ACTION_INSERT)
					.setData(CalendarContract.Events.CONTENT_URI)
					.putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID())
					.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
					.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
					.putExtra(CalendarContract.Events.TITLE, title)
					.putExtra(CalendarContract.Events.DESCRIPTION, finalDescription)
					.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
					.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			Snackbar.make(getMainView(), getResources().getText(R.string.calendar_entry), Snackbar.LENGTH_LONG)
					.setAction("Action", null).show();
		});
	}

	public int getReychNummer() {
		return reychNummer;
	}

	public boolean isEingeritten(String datum) {
		return einrittDbHelper.isEingeritten(reychNummer, datum);
	}

	public void storeEinritt(String datum, boolean eingeritten) {
		einrittDbHelper.storeEinritt(reychNummer, datum, eingeritten);
	}

	/**
	 * Loads every stored Einritt and keeps those of reychNr; the result is empty when none match.
	 */
	public EinrittReych[] getEinritte(int reychNr) {
		EinrittReych[] einritte = einrittDbHelper.getEinritte();
		ArrayList<EinrittReych> liste = new ArrayList<>();
		for (EinrittReych einritt : einritte) {
			if (einritt.getReychNummer() == reychNr)
				liste.add(einritt);
		}
		EinrittReych[] reychEinritte = new EinrittReych[liste.size()];
		liste.toArray(reychEinritte);
		return reychEinritte;
	}

	/**
	 * Sorts the Reych's Einritte by ascending number and returns the first one, or null when there
	 * are none.
	 */
	public EinrittReych getErstEinritt(int reychNr) {
		EinrittReych[] einritte = getEinritte(reychNr);
		Reych.SORT_BY sort_by = EinrittReych.sort_by;
		EinrittReych.sort(einritte, Reych.SORT_BY.NUMMER_ASCENT);
		if (einritte.length > 0)
			return einritte[0];
		else {
			EinrittReych.sort_by = sort_by;
			return null;
		}
	}

	public double getFontScale() {
		// Font scale from the shared properties, with 1 as the default.
		return AppProperties.getDouble(ItemListActivity.properties, "font_scale", 1);
	}

	public int countEinritte(int reychNr) {
		return einrittDbHelper.countEinritte(reychNr);
	}

	public void deleteSippungsfolge(int Jahr, Reych reych) {
		sippungenDbHelper.deleteSippungsfolge(Jahr, reych.getReychNummer());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Writes a text file such as "12_a.U.<Jahrung>.txt" in this order: a Reych number line, a year
	 * line, the general text without trailing line breaks, a blank line, then one line per Sippung
	 * of that year in sorted order; a failure shows a toast naming the file.
	 */
	public void createSippungsfolgenFile(int sippungsjahr, String allgemeines, Sippung[] sippungen) {
		String schlaraffenJahrung = ItemDetailFragment.getUhuJahrung(sippungsjahr);
		String dataFileName = reychNummer + "_a.U." + schlaraffenJahrung + ".txt";
		File dataFile = new File(ROOT[0], dataFileName);
		try {
			Reych reych = AllSchlaraffia.getByReychNummer(reychNummer);
			if (reych != null) {
				BufferedWriter sippungsfolgeWriter = new BufferedWriter(new FileWriter(dataFile));
				sippungsfolgeWriter.write(reychNummer + "");
				sippungsfolgeWriter.newLine();
				sippungsfolgeWriter.write(sippungsjahr + "");
				// When the general text already starts with a line break, no extra one is written,
				// so the text begins on its own line either way.
				if (!allgemeines.startsWith("\n"))
					sippungsfolgeWriter.newLine();
				while (allgemeines.endsWith("\n"))
					allgemeines = allgemeines.substring(0, allgemeines.length() - 1);
				sippungsfolgeWriter.write(allgemeines);
				sippungsfolgeWriter.newLine();
				sippungsfolgeWriter.newLine();
				Arrays.sort(sippungen);
				for (Sippung sippung : sippungen) {
					int uhuJahr = sippung.getUhuJahr();
					// For a northern-hemisphere Reych, months 10 to 12 count toward the next
					// Sippungsjahr; only Sippungen whose adjusted year equals sippungsjahr are
					// written.
					if (reych.isNordhalbkugel && sippung.getUhuMonat() > 9)
						uhuJahr += 1;
					if (uhuJahr == sippungsjahr) {
						String entfaelltZusatz;
						// A cancelled Sippung is marked by a leading ¦ before its title.
						if (sippung.isEntfaellt())
							entfaelltZusatz = "¦";
						else
							entfaelltZusatz = "";
						String zeile = entfaelltZusatz + sippung.getTitel() + "\n" + sippung.getZusatz();
						// Each Sippung is written as one tab-separated line: number, key with a
						// dot, time range, then text with breaks escaped as literal \n after double
						// breaks are collapsed.
						zeile = zeile.replace("\n\n", "\n");
						zeile = zeile.replace("\n", "\\n");
						sippungsfolgeWriter.write(sippung.getSippungsNr() + "\t");
						sippungsfolgeWriter.write(sippung.getKey() + ".\t" + sippung.getVonBis() + "\t");
						sippungsfolgeWriter.write(zeile);
						sippungsfolgeWriter.newLine();
					}
				}
				sippungsfolgeWriter.close();
			}
		} catch (Exception exception) {
			Toast.makeText(getBaseContext(), "Can't create " + dataFile, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A Sippung with neither a number nor a title cannot be marked as cancelled: the switch is
	 * forced off before its state is stored, and then the calendar and the detail view are
	 * redrawn.
	 */
	public void onSippungEntfaelltClick(View v) {
		SchlaraffenKalender kalendar = findViewById(R.id.kalendar);
		Sippung sippung = kalendar.getSelectedSippung();
		SwitchCompat kalenderSwitch = (SwitchCompat) v;
		if (sippung.getSippungsNr().isEmpty() && sippung.getTitel().isEmpty())
			kalenderSwitch.setChecked(false);
		sippung.setEntfaellt(kalenderSwitch.isChecked());
		kalendar.setSelectedDate();
		kalendar.invalidate();
		ItemDetailView itemDetailView = findViewById(R.id.itemdetailview);
		itemDetailView.invalidate();
	}

	/**
	 * The button may be absent from the current layout, and then nothing happens; when shown, it
	 * opens a mail chooser with the title row as subject, the stored ePost text as body and
	 * getGenEmail as recipient.
	 */
	public void showSendEmailButton(boolean visible) {
		ImageButton sendeEmailButton = findViewById(R.id.sendEmailButton);
		if (sendeEmailButton != null) {
			if (visible) {
				sendeEmailButton.setVisibility(View.VISIBLE);
				sendeEmailButton.setOnClickListener(view -> {
					String ePost = AppProperties.getEPostString(AppProperties.loadProperties(getBaseContext()), getResources());
					Intent i = new Intent(android.content.Intent.ACTION_SENDTO);
					SippungsfolgeZeile title = findViewById(R.id.sippungs_titel);
					i.putExtra(Intent.EXTRA_SUBJECT, title.getText().toString());
					i.putExtra(Intent.EXTRA_TEXT, ePost);
					i.putExtra(Intent.EXTRA_EMAIL, new String[]{getGenEmail()});
					i.setData(Uri.parse("mailto:"));
					startActivity(Intent.createChooser(i, "ePost schreiben"));
				});
			} else {
				sendeEmailButton.setVisibility(View.GONE);
			}
		}
	}

	public void writeAllgemeines(int sippungsjahr, String allgemeines) {
		sippungenDbHelper.writeAllgemeines(reychNummer, sippungsjahr, allgemeines);
	}

	public void writeSippung(int sippungsjahr, Sippung sippung) {
		sippungenDbHelper.writeSippung(reychNummer, sippungsjahr, sippung);
	}

	/**
	 * Launches the other app for the given Reych only if it is installed and has a launch Intent;
	 * the start is posted to mBackground, and failures are only logged.
	 */
	public void showStammrolleReych(int reychNummer) {
		try {
			ApplicationInfo stammrolle = getStammrolleApplicationInfo();
			if (stammrolle != null) {
				String stammrollenPackagename = "name.torverex.stammrolle";
				Intent stammrolleIntent = getPackageManager().getLaunchIntentForPackage(stammrollenPackagename);
				if (stammrolleIntent != null) {
					stammrolleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					stammrolleIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					stammrolleIntent.setAction(Intent.ACTION_MAIN);
					stammrolleIntent.putExtra("ARG_EXTERN_REYCH_NUMMER", reychNummer);
					mBackground.post(() -> startActivity(stammrolleIntent));
				}
			}
		} catch (Exception e) {
			Log.e("SHOW:" + reychNummer, Log.getStackTraceString(e));
		}
	}

	/**
	 * Returns null when the package is not installed.
	 */
	public ApplicationInfo getStammrolleApplicationInfo() {
		try {
			String stammrollenPackagename = "name.torverex.stammrolle";
			return getPackageManager().getApplicationInfo(stammrollenPackagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Root view used as the anchor for snackbars.
	 */
	@Override
	public View getMainView() {
		return findViewById(R.id.top_detail_layout);
	}
}
