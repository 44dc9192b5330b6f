package name.torverex.schlaraffen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.GregorianCalendar;
import java.util.HashMap;

import name.torverex.schlaraffen.ordenchecker.Uhudatum;

/**
 * This view shows info and the calendar of a Reych. It contains a {@link SchlaraffenKalender}.
 */
public class ItemDetailView extends LinearLayout {

	private ItemDetailFragment fragment;
	private ItemDetailActivity activity;
	private int einrittPos = 0;
	private boolean editable = false;

	public ItemDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			activity = (ItemDetailActivity) context;
		}
	}

	public ItemDetailView(final Context context) {
		this(context, null);
	}

	/**
	 * The constructor needed for the XML layout itself
	 * @param context the context
	 * @param attrs the attributes from the XML layout
	 */
	public ItemDetailView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Loads a Sippungsfolge from the given reader.
	 * @param sippungen the hash map to write the Sippungen into
	 * @param reader the Reader to read from
	 * @param reych the Reych
	 * @param uhuJahrung the year of the Sippungsfolge
	 * @return the parsed Sippungsfolge, or null, if something went wrong
	 */
	public static Sippungsfolge loadSippungenFromStream(final HashMap<String, Sippung> sippungen, final BufferedReader reader, Reych reych, final int uhuJahrung) {
		// Stream layout checked here: the Reych number, then the year, then the Allgemeines lines
		// up to an empty line, then one Sippung per line. A mismatch in any header line returns
		// null, and so does any exception thrown while parsing.
		try {
			String line = reader.readLine();
			int reychNummer = reych.getReychNummer();
			// If the file doesn't begin with the right Reych number, return

			if (!String.valueOf(reychNummer).equals(line))
				return null;
			line = reader.readLine();

			// If the file doesn't contain the right year, return
			if (!String.valueOf(uhuJahrung).equals(line))
				return null;
			StringBuilder allgemeines = new StringBuilder();

			// Read the Allgemeines-Text, all lines up to the first empty line
			while ((line = reader.readLine()) != null && !line.isEmpty()) {
				allgemeines.append(line).append("\n");
			}
			// The loop also stops at end of stream, and then line is null. Only a real empty line
			// counts as a complete header, so a stream without a Sippung section is rejected.
			if (!"".equals(line)) {
				return null;
			}

			// The Sippungsfolge is stamped with the time of parsing, not with any time stored in
			// the stream.
			Sippungsfolge newSippungsfolge = new Sippungsfolge(uhuJahrung, reychNummer, allgemeines.toString(), Sippungsfolge.getDateWithTime(new GregorianCalendar()));

			// Read the Sippungsfolge
			while ((line = reader.readLine()) != null) {
				String sippungsNr;
				String vonBis;
				String info;
				String titel;
				int tag;
				int monat;
				int jahr;

				// If there's a tab, split off the part before it
				if (line.indexOf("\t") > 0) {
					sippungsNr = line.substring(0, line.indexOf("\t"));
					line = line.substring(line.indexOf("\t") + 1);
				} else {
					// If there are only 2
					sippungsNr = "";
					line = line.substring(1);
				}

				// Read the date
				String element = line.substring(0, line.indexOf("."));
				line = line.substring(element.length() + 1);
				tag = Integer.parseInt(element);
				element = line.substring(0, line.indexOf("."));
				line = line.substring(element.length() + 1);
				monat = Integer.parseInt(element);
				element = line.substring(0, line.indexOf("."));
				line = line.substring(element.length() + 1);
				jahr = Integer.parseInt(element);

				// Read the remaining information
				line = line.substring(1);
				element = line.substring(0, line.indexOf("\t"));
				line = line.substring(line.indexOf("\t") + 1);
				vonBis = element;
				// "\\n" matches the two characters backslash and n, not a line break. The title
				// and info are written on one line, and the length + 2 skips both characters.
				if (line.contains("\\n")) {
					element = line.substring(0, line.indexOf("\\n"));
					line = line.substring(element.length() + 2);
					titel = element;
					info = line;
				} else {
					titel = line;
					info = "";
				}

				// Add each element of the Sippungsfolge to the hash map
				sippungen.put(Sippungsfolge.getKey(tag, monat,
						jahr), new Sippung(reychNummer,
						sippungsNr, tag, monat, jahr,
						vonBis, titel, info, true));
			}
			return newSippungsfolge;
		} catch (Exception ignored) {
			return null;
		}
	}

	ItemDetailActivity getItemDetailActivity(){
		return activity;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (isInEditMode()){
			return;
		}

		ImageButton showStammrolle = activity.findViewById(R.id.showStammrolle);
		if (activity.getStammrolleApplicationInfo() != null) {
			showStammrolle.setBackground(activity.getStammrolleApplicationInfo().loadIcon(activity.getPackageManager()));
			// Reych number 1 also stands for "no activity" in getReychNummer, so the Stammrolle
			// button is hidden for it.
			if (activity.getReychNummer() == 1) {

				showStammrolle.setVisibility(View.GONE);
			} else {
				showStammrolle.setVisibility(View.VISIBLE);
				// The call is posted to AppActivity.mForeground rather than run directly in the
				// click handler.
				showStammrolle.setOnClickListener(clicked -> AppActivity.mForeground.post(() -> activity.showStammrolleReych(activity.getReychNummer())));
			}
		} else {
			showStammrolle.setVisibility(View.GONE);
		}
		TextView labelGeheZuUhudatum = findViewById(R.id.labelGeheZuUhudatum);
		EditText editTextGeheZuUhudatum = findViewById(R.id.editTextGeheZuUhudatum);
		editTextGeheZuUhudatum.setVisibility(GONE);
		labelGeheZuUhudatum.setVisibility(GONE);
		final LinearLayout uhudatumView = findViewById(R.id.uhudatum_zeile);
		ItemListActivity.setListener(editTextGeheZuUhudatum);
		// The action is consumed for every action id. The date field is closed only on
		// IME_ACTION_DONE, and the calendar jumps only if the text parses as an Uhudatum.
		editTextGeheZuUhudatum.setOnEditorActionListener((textView, actionId, keyEvent) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE){
				Uhudatum uhudatum = Uhudatum.fromString(editTextGeheZuUhudatum.getText().toString());
				editTextGeheZuUhudatum.setVisibility(GONE);
				labelGeheZuUhudatum.setVisibility(GONE);
				uhudatumView.setVisibility(VISIBLE);
				if (uhudatum != null) {
					getSchlaraffenKalender().setUhuDatum(uhudatum.toString());
				}
			}
			return true;
		});

		LinearLayout uhudatumTextView = findViewById(R.id.uhudatum_layout);
		// Tapping the date toggles between the shown Uhudatum row and the input field with its
		// label.
		uhudatumTextView.setOnClickListener(clicked -> {
			if (editTextGeheZuUhudatum.getVisibility() == GONE) {
				editTextGeheZuUhudatum.setVisibility(VISIBLE);
				labelGeheZuUhudatum.setVisibility(VISIBLE);
				uhudatumView.setVisibility(GONE);
			} else {
				editTextGeheZuUhudatum.setVisibility(GONE);
				labelGeheZuUhudatum.setVisibility(GONE);
				uhudatumView.setVisibility(VISIBLE);
			}
		});

		final SchlaraffenKalender calendar = getSchlaraffenKalender();
		calendar.setUhuDatum(Uhudatum.jetzt().toString());

		boolean showListenAnsicht = AppProperties.isListenAnsicht(ItemListActivity.properties);
		LinearLayout list_landing_container = calendar.findViewById(R.id.listen_ansicht);
		TableLayout table_container = calendar.findViewById(R.id.monats_ansicht);
		TextView mondTitel = calendar.findViewById(R.id.mond_uhujahr);

		final UhujahrSpinner uhujahrSpinner = calendar.findViewById(R.id.uhujahr_select);
		final RecyclerView sippungen = calendar.findViewById(R.id.sippungs_liste);

		sippungen.setHasFixedSize(false);
		sippungen.setNestedScrollingEnabled(false);
		// The list gets a fixed height of 800 px because nested scrolling is off. The width is 60
		// px less than the screen only when an ItemListActivity instance exists.
		sippungen.getLayoutParams().height = 800;
		if (ItemListActivity.getInstance() != null) {
			sippungen.getLayoutParams().width = ItemListActivity.getInstance().getScreenWidth() - 60;
		}
		// keep the parent from intercepting move gestures in the list
		sippungen.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				int action = e.getAction();
				switch (action) {
					case MotionEvent.ACTION_MOVE:
						// On a move gesture the list stops the scrolling parent from taking over
						// the swipe. Returning false lets the list handle the event itself.
						rv.getParent().requestDisallowInterceptTouchEvent(true);
						break;
				}
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
		});

		LinearLayoutManager llm = new LinearLayoutManager(sippungen.getContext());
		sippungen.setLayoutManager(llm);
		calendar.setSelectedDate(Uhudatum.jetzt());
		uhujahrSpinner.setSelection(Uhudatum.jetzt().getJahr());
		if (showListenAnsicht) {
			table_container.setVisibility(View.GONE);
			mondTitel.setVisibility(View.GONE);
			list_landing_container.setVisibility(View.VISIBLE);
		} else {
			table_container.setVisibility(View.VISIBLE);
			mondTitel.setVisibility(View.VISIBLE);
			list_landing_container.setVisibility(View.GONE);
		}

		SippungsfolgeZeile cNummer = findViewById(R.id.sippungs_nummer);
		SippungsfolgeZeile cTitel = findViewById(R.id.sippungs_titel);
		SippungsfolgeZeile cInfo = findViewById(R.id.sippungs_info);
		SippungsfolgeZeile cAllgemeines = findViewById(R.id.allgemeine_info);

		// Saves the edited Sippung. The Sippungsnummer is taken from the number field; a Sippung the
		// day already has keeps its vonBis, a new one gets "19:00 - 22:00". The Sippung is written,
		// updated in the shown calendar, and then the whole Sippungsfolgen file is rewritten with
		// the current Allgemeines.
		cNummer.setOnClickListener(doubleClicked -> {
			if (activity == null)
				return;
			Reych reych = AllSchlaraffia.getByReychNummer(getReychNummer());
			if (reych == null)
				return;
			int uhuJahrung = calendar.getUhuJahrung(calendar.getSelectedCalendar(), reych);
			String vonBis = calendar.getSelectedSippung().getVonBis();

			Sippung sippung = new Sippung(reych.getReychNummer(), cNummer.getText().toString(),
					calendar.getUhuTag(),
					calendar.getUhuMonat(),
					calendar.getUhuJahr(),
					vonBis != null ? vonBis : "19:00 - 22:00",
					cTitel.getText().toString(),
					cInfo.getText().toString(), false);
			sippung.setEntfaellt(((SwitchCompat) findViewById(R.id.sippungEntfaellt)).isChecked());

			activity.writeSippung(uhuJahrung, sippung);

			// store it in the already displayed sippungsfolge too
			calendar.updateSippung(sippung);

			// update the allgemeines too
			activity.createSippungsfolgenFile(uhuJahrung, cAllgemeines.getText().toString(), calendar.getSippungen());
		});

		// Saving the Allgemeines writes it, updates the view, rewrites the file and then leaves
		// edit mode.
		cAllgemeines.setOnClickListener(clicked -> {
			if (activity == null)
				return;
			Reych reych = AllSchlaraffia.getByReychNummer(getReychNummer());
			if (reych == null)
				return;
			int uhuJahrung = calendar.getUhuJahrung(calendar.getSelectedCalendar(), reych);

			String neuesAllgemeines = cAllgemeines.getText().toString();
			activity.writeAllgemeines(uhuJahrung, neuesAllgemeines);

			// update the sippungsfolge in view
			calendar.setAllgemeines(uhuJahrung, neuesAllgemeines);

			// rewrite the Sippungsfolgen file
			activity.createSippungsfolgenFile(uhuJahrung, neuesAllgemeines, calendar.getSippungen());
			// set not editable
			setSippungsfolgeEditable(false);
		});

		// Everything below needs the activity. In edit mode, layout preview stops earlier, at the
		// isInEditMode check.
		if (activity == null)
			return;
		final TextView eingeritten = calendar.findViewById(R.id.bereits_eingeritten);

		eingeritten.setOnClickListener(clicked -> {
			try {
				// The date follows the first line break and ends before the last space
				String text = eingeritten.getText().toString();
				// The text has the form "<label>\n<d.m.y> (<n>x)". The date sits between the first
				// line break and the last space, and its year is an a.U. year, so 1859 is added.
				// For example "3.4.165" gives the year 2024. Any text of another shape is silently
				// ignored.
				String datumString = text.substring(text.indexOf("\n") + 1, text.lastIndexOf(" "));

				datumString = datumString.replace(".", "_");

				String[] splitted = datumString.split("_");

				// Set the new date
				calendar.setDate(Integer.parseInt(splitted[0]), // day
						Integer.parseInt(splitted[1]), // month
						Integer.parseInt(splitted[2]) + Uhudatum.JAHR_OFFSET // year
				);
			} catch (Exception ignored) {
			}
		});

		// The view starts read-only. This also hides the Sippungsnummer row and the Entfällt
		// switch.
		this.setSippungsfolgeEditable(false);

		setErstEinritt();
	}

	/**
	 * Creates a new Dummy-Sippungsfolge to edit it. If one exists, this one is parsed. Moves all
	 * texts to editable places, i.e. EditTexts. Is then filled by the user.
	 * @param reych the Reych
	 * @param uhuJahrung the Year of this Sippungsfolge
	 */
	public void editSippungsFolge(Reych reych, int uhuJahrung) {
		// If the stored file has Sippungen, it is rewritten with the parsed Allgemeines, or with
		// the dummy text when parsing failed. Otherwise a new file is created holding only the
		// header and the dummy text, and an existing file is left untouched.
		setSippungsfolgeEditable(true);
		final HashMap<String, Sippung> sippungsfolgen = new HashMap<>();
		final Sippungsfolge sippungsfolge =
				activity.readSippungsfolge(reych.getReychNummer(), uhuJahrung, sippungsfolgen);

		if (!sippungsfolgen.isEmpty()) {
			Sippung[] sippungsArray = new Sippung[sippungsfolgen.size()];
			sippungsfolgen.values().toArray(sippungsArray);

			if (sippungsfolge == null) {
				activity.createSippungsfolgenFile(uhuJahrung, getResources().getString(R.string.dummySippungsfolge), sippungsArray);
			} else {
				activity.createSippungsfolgenFile(uhuJahrung, sippungsfolge.getAllgemeines(), sippungsArray);
			}
			return;
		}

		// File name pattern "<reychNummer>_a.U.<jahrung>.txt" in ItemListActivity.ROOT[0]. It must
		// match the name that readSippungsfolge and createSippungsfolgenFile use.
		String filePath = this.getReychNummer() + "_a.U." + ItemDetailFragment.getUhuJahrung(uhuJahrung) + ".txt";
		File file = new File(ItemListActivity.ROOT[0], filePath);
		if (!file.exists()) {
			try {
				if (file.createNewFile()) {
					BufferedWriter bw = new BufferedWriter(new FileWriter(file));
					bw.write(String.valueOf(this.getReychNummer()));
					bw.newLine();
					bw.write(String.valueOf(uhuJahrung));
					bw.newLine();
					bw.write(getResources().getString(R.string.dummySippungsfolge));
					bw.close();
				}
			} catch (IOException e) {
				Log.e("EDIT", Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Sets the "Bereits eingeritten" text with the first Einritt of the current Reych and the
	 * number of Einritte. Without a first Einritt only the number is shown, or the text is hidden
	 * if that number is zero.
	 */
	void setErstEinritt() {
		einrittPos = 0;
		final TextView eingeritten = getSchlaraffenKalender().findViewById(R.id.bereits_eingeritten);
		ImageButton preButton = getSchlaraffenKalender().findViewById(R.id.prev_einritt_button);
		ImageButton nextButton = getSchlaraffenKalender().findViewById(R.id.next_einritt_button);

		int initialCount = ItemListActivity.getAnzahlEinritteStatic(activity.getReychNummer());

		EinrittReych ersteinritt = activity.getErstEinritt(activity.getReychNummer());
		if (ersteinritt != null) {
			String ersteinrittString = Sippungsfolge.getUhuDatum(ersteinritt.datum);
			// The shown count is the initial count from ItemListActivity plus the Einritte counted
			// by the activity.
			int sum = initialCount + activity.countEinritte(activity.getReychNummer());
			String einrittTag = getResources().getString(R.string.ersteinritt) + "\n" + ersteinrittString + " (" + sum + "x)";
			eingeritten.setVisibility(View.VISIBLE);
			preButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			eingeritten.setText(einrittTag);

			nextButton.setOnClickListener(next -> {
				einrittPos++;
				changeEinrittDatum();
			});

			preButton.setOnClickListener(next -> {
				einrittPos--;
				changeEinrittDatum();
			});

		} else {
			preButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			if (initialCount == 0) {
				eingeritten.setVisibility(View.GONE);
				return;
			}
			String einrittTag = getResources().getString(R.string.anzahl_eingeritten) + " " + initialCount + "x";
			eingeritten.setVisibility(View.VISIBLE);
			eingeritten.setText(einrittTag);
		}
	}

	private void changeEinrittDatum() {
		final TextView eingeritten = getSchlaraffenKalender().findViewById(R.id.bereits_eingeritten);

		int initialCount = ItemListActivity.getAnzahlEinritteStatic(activity.getReychNummer());
		EinrittReych[] items = activity.getEinritte(activity.getReychNummer());
		EinrittReych.sort(items, Reych.SORT_BY.NUMMER_ASCENT);
		// einrittPos is clamped to 0 .. length-1, so the next and previous buttons stop at both
		// ends. Position 0 is labelled as the Ersteinritt. An empty array still fails at
		// items[einrittPos].
		if (einrittPos >= items.length) {
			einrittPos = items.length - 1;
		}
		String order = (einrittPos + 1) + ". " + getResources().getString(R.string.einritt);
		if (einrittPos <= 0) {
			einrittPos = 0;
			order = getResources().getString(R.string.ersteinritt);
		}
		EinrittReych einritt = items[einrittPos];

		String ersteinrittString = Sippungsfolge.getUhuDatum(einritt.datum);
		int sum = initialCount + activity.countEinritte(activity.getReychNummer());
		String einrittTag = order + "\n" + ersteinrittString + " (" + sum + "x)";
		eingeritten.setVisibility(View.VISIBLE);
		eingeritten.setText(einrittTag);
		getSchlaraffenKalender().setUhuDatum(einritt.datum);
	}

	/**
	 * Sets a given Sippungsfolge to the Calendar.
	 * @param sippungsfolge The Sippungsfolge, that has been loaded
	 */
	public void setSippungsfolge(final Sippungsfolge sippungsfolge,
								 final HashMap<String, Sippung> sippungen, SippungsTag[] tage) {
		final SchlaraffenKalender schlaraffenKalender = getSchlaraffenKalender();
		schlaraffenKalender.setSippungsfolge(sippungsfolge, sippungen, tage);
		schlaraffenKalender.postInvalidate();
		postInvalidate();
	}

	/**
	 * Gets the {@link SchlaraffenKalender}.
	 * @return the calendar view of this layout
	 */
	SchlaraffenKalender getSchlaraffenKalender() {
		// If the layout has no kalendar view, the new calendar built here is thrown away, and
		// calendar stays null, so the next line throws.
		SchlaraffenKalender calendar = findViewById(R.id.kalendar);
		if (calendar == null) {
			new SchlaraffenKalender(getContext()).setItemDetailView(this);
		}
		calendar.setItemDetailView(this);
		return calendar;
	}

	/**
	 * Passes the event to the Fragment of this View
	 * @param jahr the year
	 */
	public void loadSippungsFolge(final int jahr) {
		if (fragment != null && activity != null) {
			fragment.loadSippungsFolge(jahr);
		}
	}

	void loadSippungsFolgeFromStream(final String path, final InputStream stream, final int uhuJahre[]) throws Exception {
		if (fragment != null && activity != null) {
			fragment.loadSippungsFolgeFromStream(path, stream, uhuJahre);
		}
	}

	/**
	 * Set the Fragment for this view
	 * @param fragment in the DetailFragment
	 */
	public void setFragment(final ItemDetailFragment fragment) {
		this.fragment = fragment;
		// Setting the fragment also triggers the calendar's local Sippungsfolge check, so the
		// fragment must be set before that check needs it.
		getSchlaraffenKalender().checkForLocalSippungsfolge();
	}

	/**
	 * Gets the current Reych-Nummer.
	 * @return the number. 1, if the activity is null
	 */
	public int getReychNummer() {
		if (activity != null) {
			return activity.getReychNummer();
		}
		// 1 is returned during layout preview, where no activity is cast.
		return 1;
	}

	/**
	 * Is the Sippung already eingeritten?
	 * @param key The key of the Sippung
	 * @return true, if the date is contained in this DB
	 */
	public boolean isEingeritten(final String key) {
		return activity.isEingeritten(key);
	}

	/**
	 * Stores the Einritt Datum in DB
	 * @param datum the date
	 * @param eingeritten passed on to the activity
	 */
	public void storeEinritt(final String datum, boolean eingeritten) {
		activity.storeEinritt(datum, eingeritten);
	}

	public boolean isSippungsfolgeEditable() {
		return editable;
	}

	void setSippungsfolgeEditable(boolean editable) {
		this.editable = editable;

		SwitchCompat switchCompat = findViewById(R.id.sippungEntfaellt);
		SippungsfolgeZeile cNummer = findViewById(R.id.sippungs_nummer);
		SippungsfolgeZeile cTitel = findViewById(R.id.sippungs_titel);
		SippungsfolgeZeile cInfo = findViewById(R.id.sippungs_info);
		SippungsfolgeZeile cAllgemeines = findViewById(R.id.allgemeine_info);
		SchlaraffenKalender schlaraffenKalender = findViewById(R.id.kalendar);
		cNummer.setName(R.string.sippungs_nummer);
		cTitel.setName(R.string.sippungs_titel);
		cInfo.setName(R.string.sippungs_info);
		cAllgemeines.setName(R.string.allgemeine_info);

		if (editable) {
			switchCompat.setVisibility(VISIBLE);
		} else {
			switchCompat.setVisibility(GONE);
		}

		// All row buttons are reset first, and only the Nummer and Allgemeines buttons are turned
		// back on in edit mode.
		cNummer.setButtonVisible(false);
		cTitel.setButtonVisible(false);
		cInfo.setButtonVisible(false);
		cAllgemeines.setButtonVisible(false);
		cAllgemeines.getTextView().setLines(30); // einfach mal 30 Zeilen
		if (editable) {
			cNummer.setButtonVisible(true);
			cAllgemeines.setButtonVisible(true);
			cNummer.setVisibility(VISIBLE);
			cAllgemeines.setVisibility(VISIBLE);
			Sippung sippung = schlaraffenKalender.getSelectedSippung();
			// In edit mode a Sippung must be selected, because getSelectedSippung is dereferenced
			// here without a null check.
			splitTextInView(sippung.getSippungsNr(), sippung.getTitel(), cNummer, cTitel, cAllgemeines);
		} else {
			cNummer.setVisibility(GONE);
		}
		cNummer.setFocusableInTouchMode(editable);
		cTitel.setFocusableInTouchMode(editable);
		cInfo.setFocusableInTouchMode(editable);
		cAllgemeines.setFocusableInTouchMode(editable);

		cNummer.setEnabled(editable);
		cTitel.setEnabled(editable);
		cInfo.setEnabled(editable);
		cAllgemeines.setEnabled(editable);
	}

	void splitTextInView(String sippungsnr, String titel, SippungsfolgeZeile cNummer, SippungsfolgeZeile cTitel, SippungsfolgeZeile cAllgemeines) {
		cNummer.setText(sippungsnr);
		cTitel.setText(titel);

		// Split the information in the TextView
		CharSequence text = cAllgemeines.getText();
		// Drops the first line of the Allgemeines when it starts with "Sippungsbeginn", so only
		// the text after that line is edited.
		if (text.toString().startsWith("Sippungsbeginn")) {
			cAllgemeines.setText(text.subSequence(text.toString().indexOf("\n") + 1, text.length()));
		}
	}

	/**
	 * Reapplies the current editable state to the child views, for example after they were
	 * rebuilt.
	 */
	public void setSippungsfolgeEditable() {
		setSippungsfolgeEditable(editable);
	}
}
