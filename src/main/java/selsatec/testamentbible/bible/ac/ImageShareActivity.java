/*
 * Builds a shareable picture of one or more verses from a single chapter: the verse text and its
 * reference sit over a chosen background inside verseScreenView, and that view is captured to a
 * PNG and handed to a share chooser. The starting verses come from the intent for a daily verse,
 * or else from the selection in IsiActivity.lsSplit0. A one-column RecyclerView of the whole
 * chapter then lets the user pick up to five verses, held in mMultiSelector, and each pick
 * rewrites the text and reference. arrSelectedVerse only seeds the first selection and is cleared
 * on the first tap. The share button runs SaveImageTask, which captures the view and calls
 * saveCaptureImage.
 */
package selsatec.testamentbible.bible.ac;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

import selsatec.testamentbible.bible.IsiActivity;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.S;
import selsatec.testamentbible.bible.U;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.adapters.ImageChooserAdapter;
import selsatec.testamentbible.bible.multiselector.MultiSelector;
import selsatec.testamentbible.bible.multiselector.SwappingHolder;

import org.lucasr.twowayview.TwoWayView;

import yuku.afw.App;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

public class ImageShareActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutofitHelper.OnTextSizeChangeListener {
    public static final String TAG = ImageShareActivity.class.getSimpleName();
    /**
     * Intent extra keys: createIntent writes them and onCreate reads them back, using 0 or false
     * when an extra is absent.
     */
    private static final String EXTRA_bookId = "bookId";
    private static final String EXTRA_chapter = "chapter";
    private static final String EXTRA_verse = "verse";
    private static final String EXTRA_isFromDailyBibleVerse = "isFromDailyBibleVerse";
    /**
     * Request code that ties the gallery pick started in onItemClick to the result handled in
     * onActivityResult.
     */
    private final int SELECT_PHOTO = 200;
    private TextView txtTitle;
    TwoWayView listHorizontal;
    private ImageButton backButton, shareButton;
    private ImageView imageView;
    /**
     * Background choices for the horizontal list. The last entry is not a background but the tile
     * that opens the gallery picker, so it must stay last.
     */
    public static int[] verseImageBackgrounds = new int[]{R.drawable.back_1, R.drawable.back_2, R.drawable.back_3, R.drawable.back_4,
            R.drawable.back_5, R.drawable.back_6, R.drawable.back_8, R.drawable.back_9, R.drawable.back_10, R.drawable.select_image};
    ImageChooserAdapter adpter;
    RecyclerView gridVerseList;
    int selectedBookId, selectedChapterId, selectedVerseId;
    Book selectedBook;
    AutofitTextView txtVerse;
    TextView txtBookTitle, txtNoVerseSel;
    FrameLayout verseScreenView;
    boolean isFromDailyVerse = false;
    VerseAdapter verseAdapter;
    /**
     * 0-based row positions of the verses chosen before any tap; GridAdapter marks these rows as
     * selected while binding.
     */
    List<Integer> arrSelectedVerse = new ArrayList<>();
    /**
     * Set on the UI thread inside SaveImageTask and read in its onPostExecute.
     */
    Bitmap capturedBitmap;
    ProgressDialog progressDialog;
    /**
     * saveCaptureImage overwrites these on every save, so imagename, path and savepicdir always
     * describe the latest card.
     */
    public static String imagename = "bible_share";
    public static String path;
    public static File savepicdir;

    /**
     * verse is read only when isFromDailyBibleVerse is true, and then as a 1-based verse number;
     * otherwise the verses come from IsiActivity.lsSplit0.
     */
    public static Intent createIntent(int bookId, int chapter, int verse, boolean isFromDailyBibleVerse) {
        Intent intent = new Intent(App.context, ImageShareActivity.class);
        intent.putExtra(EXTRA_bookId, bookId);
        intent.putExtra(EXTRA_chapter, chapter);
        intent.putExtra(EXTRA_verse, verse);
        intent.putExtra(EXTRA_isFromDailyBibleVerse, isFromDailyBibleVerse);
        return intent;
    }

    /**
     * Tracks which verse rows are selected; each VH is bound to it, and the row click handler
     * reads its selected positions.
     */
    private MultiSelector mMultiSelector = new MultiSelector();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.willNeedStoragePermission();
        super.onCreate(savedInstanceState);

        // Toggle on selectable
        setContentView(R.layout.activity_image_share);
        mMultiSelector.setSelectable(true);

        selectedBookId = getIntent().getIntExtra(EXTRA_bookId, 0);
        selectedChapterId = getIntent().getIntExtra(EXTRA_chapter, 0);
        selectedVerseId = getIntent().getIntExtra(EXTRA_verse, 0);
        // Shifted up by one here and back down below. With verse extra 5, selectedVerseId becomes
        // 6, the text loads verse 5, the reference shows 5 and row position 4 is pre-selected.
        selectedVerseId++;
        isFromDailyVerse = getIntent().getBooleanExtra(EXTRA_isFromDailyBibleVerse, false);

        // Looked up in the currently active Bible version, which also supplies every verse text
        // below.
        selectedBook = S.activeVersion.getBook(selectedBookId);
        txtTitle = findViewById(R.id.txtTitle);
        backButton = findViewById(R.id.backButton);
        shareButton = findViewById(R.id.shareButton);
        imageView = findViewById(R.id.backImageView);
        listHorizontal = findViewById(R.id.listHorizantal);
        txtVerse = findViewById(R.id.txtVerse);
        txtVerse.setSizeToFit(true);
        txtVerse.setPrecision(20);
        txtBookTitle = findViewById(R.id.txtBookTitle);
        txtNoVerseSel = findViewById(R.id.txtNoVerseSel);


        txtTitle.setText(selectedBook.shortName);
        AutofitHelper.create(txtVerse).addOnTextSizeChangeListener(this);
        String verseNumbers = "";
        // A daily verse shows just the one verse from the intent. Otherwise each value from
        // lsSplit0 is a 1-based verse number, and its row position is that value minus one.
        if (isFromDailyVerse) {
            arrSelectedVerse.add(selectedVerseId - 2);
            int verseAri = Ari.encode(selectedBookId, selectedChapterId, selectedVerseId - 1);
            String verseText = U.removeSpecialCodes(S.activeVersion.loadVerseText(verseAri));
            txtVerse.setText("\"" + verseText + "\"");
            verseNumbers += (selectedVerseId - 1);
        } else {
            String verseText = "";
            // Texts are joined with no separator and the numbers with dashes, so verses 3, 4 and 7
            // give the reference "3-4-7", not a range.
            for (int i = 0; i < IsiActivity.lsSplit0.getSelectedVerses_1().size(); i++) {
                arrSelectedVerse.add(IsiActivity.lsSplit0.getSelectedVerses_1().get(i) - 1);
                int verseAri = Ari.encode(selectedBookId, selectedChapterId, IsiActivity.lsSplit0.getSelectedVerses_1().get(i));
                verseText += U.removeSpecialCodes(S.activeVersion.loadVerseText(verseAri), true);
                txtVerse.setText("\"" + verseText + "\"");
                if (i == 0) {
                    verseNumbers += (arrSelectedVerse.get(i) + 1);
                } else {
                    verseNumbers += "-" + (arrSelectedVerse.get(i) + 1);
                }
            }

        }
        txtBookTitle.setVisibility(View.VISIBLE);
        // Reference line: the book short name, then chapter and verse numbers, e.g. chapter 3
        // verse 16 gives " 3:16" after the name.
        txtBookTitle.setText(selectedBook.shortName + " " + selectedChapterId + ":" + verseNumbers);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verseScreenView = findViewById(R.id.verseScreenView);
        adpter = new ImageChooserAdapter(ImageShareActivity.this, verseImageBackgrounds);
        listHorizontal.setAdapter(adpter);
        listHorizontal.setOnItemClickListener(this);

        gridVerseList = findViewById(R.id.gridVerseView);

        // One column, so each verse fills a full-width row.
        gridVerseList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        verseAdapter = new VerseAdapter(selectedBook, selectedChapterId);
        gridVerseList.setAdapter(verseAdapter);
        // Scrolls the last pre-selected verse into view; arrSelectedVerse needs at least one entry
        // at this point.
        gridVerseList.smoothScrollToPosition(arrSelectedVerse.get(arrSelectedVerse.size() - 1));


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture and save run through SaveImageTask, which shows a progress dialog
                // while it works.
                new SaveImageTask().execute();
            }
        });
    }

    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
        // Keeps the reference line the same size as the auto-fitted verse text (given in pixels).
        txtBookTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Lists every verse of the chosen chapter and turns row taps into the verse text and reference
     * shown on the card.
     */
    class VerseAdapter extends GridAdapter {
        private final Book book;
        private final int chapterId;

        public VerseAdapter(Book book, int chapterId) {
            this.book = book;
            this.chapterId = chapterId;
        }

        @Override
        public int getItemCount() {
            // Chapters are 1-based and verse_counts is 0-based, so chapter 3 reads
            // verse_counts[2]. A chapter outside the array gives an empty list instead of an
            // exception.
            int chapterId_0 = selectedChapterId - 1;
            if (chapterId_0 >= 0 && chapterId_0 < book.verse_counts.length) {
                return book.verse_counts[chapterId_0];
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            super.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(v -> {
                // arrSelectedVerse is cleared before the toggle so the base binding stops forcing
                // the first verses back to selected; from here on mMultiSelector alone holds the
                // selection.
                mMultiSelector.refreshAllHolders();
                arrSelectedVerse.clear();
                mMultiSelector.tapSelection(holder);
                // With nothing selected, the text, the reference and the share button are hidden
                // and the no-verse message shows, so an empty card cannot be shared.
                if (mMultiSelector.getSelectedPositions().size() == 0) {
                    txtNoVerseSel.setVisibility(View.VISIBLE);
                    txtVerse.setVisibility(View.GONE);
                    txtBookTitle.setVisibility(View.GONE);
                    shareButton.setVisibility(View.INVISIBLE);
                } else {
                    // The tap that would make a sixth selection is undone at once, which caps the
                    // selection at five.
                    if (mMultiSelector.getSelectedPositions().size() >= 6) {
                        Toast.makeText(ImageShareActivity.this, "You can select max. 5 verse", Toast.LENGTH_SHORT).show();
                        mMultiSelector.setSelected(position, holder.getItemId(), false);
                    } else {
                        // Text and reference are rebuilt from scratch in the order
                        // getSelectedPositions returns. Positions are 0-based, so position 2 is
                        // shown as verse 3.
                        List<Integer> selectedPositions = mMultiSelector.getSelectedPositions();
                        StringBuilder verseNumbers = new StringBuilder();
                        String verseText = "";
                        for (int i = 0; i < selectedPositions.size(); i++) {
                            verseText += (this.textForView(selectedPositions.get(i)).toString());
                            if (i == 0) {
                                verseNumbers.append(selectedPositions.get(i) + 1);
                            } else {
                                verseNumbers.append("-").append((selectedPositions.get(i) + 1));
                            }
                        }
                        txtVerse.setVisibility(View.VISIBLE);
                        txtVerse.setText("\"" + verseText + "\"");
                        txtNoVerseSel.setVisibility(View.GONE);
                        txtBookTitle.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        txtBookTitle.setText(selectedBook.shortName + " " + selectedChapterId + ":" + verseNumbers);
                    }
                }
            });
        }

        @Override
        CharSequence textForView(int position) {
            // Row positions are 0-based and verse numbers 1-based, so position 0 encodes verse 1.
            int ariBlock = Ari.encode(book.bookId, chapterId, position + 1);

            String verseTextRaw = S.activeVersion.loadVerseText(ariBlock);

            // A verse with no text gives an empty row rather than a null.
            if (verseTextRaw == null) {
                verseTextRaw = "";
            }

            // Strips the two-character markup codes, marked text or not, so only plain verse text
            // reaches the row and the shared image.
            return U.removeSpecialCodes(verseTextRaw, true);
        }
    }

    /**
     * Base for the verse list: it inflates the row layout, writes "number - text" into each row
     * and leaves only the verse text to subclasses.
     */
    abstract class GridAdapter extends RecyclerView.Adapter<VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.item_verse_text_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Marks a pre-chosen row as selected each time it is bound, including after scrolling
            // back to it, until the first tap clears arrSelectedVerse.
            if (arrSelectedVerse != null && !arrSelectedVerse.isEmpty()) {
                for (int i = 0; i < arrSelectedVerse.size(); i++) {
                    if (arrSelectedVerse.get(i) == position) {
                        mMultiSelector.setSelected(position, holder.getItemId(), true);
                    }
                }
            }
            TextView txtVerse = holder.txtVerse;
            // For example, position 0 shows "1 - " followed by that verse's text.
            txtVerse.setText((position + 1) + " - " + textForView(position));
            txtVerse.setTextColor(textColorForView());
        }

        int textColorForView() {
            return Color.BLACK;
        }

        abstract CharSequence textForView(int position);
    }

    /**
     * Row holder bound to mMultiSelector, which drives its look in selection mode.
     */
    public class VH extends SwappingHolder {
        public TextView txtVerse;

        public VH(View itemView) {
            super(itemView, mMultiSelector);
            txtVerse = itemView.findViewById(R.id.txtVerse);

        }

        public void bindVerse(String verse) {
            txtVerse.setText(verse);
        }

        @Override
        public void setSelectionModeBackgroundDrawable(Drawable drawable) {
            // Adds a cyan tint to the selection-mode background before the base class uses it.
            drawable.setColorFilter(Color.parseColor("#00FFFF"), PorterDuff.Mode.ADD);
            super.setSelectionModeBackgroundDrawable(drawable);
        }


    }

    /**
     * Writes the bitmap as a PNG under external storage, then opens a share chooser for that file.
     */
    public void saveCaptureImage(Bitmap bitmap) {
        path = Environment.getExternalStorageDirectory().toString();
        // The folder is the external storage root followed directly by two string resources, so
        // those resources must supply any path separators.
        savepicdir = new File(path + getResources().getString(R.string.cardfolder) + getResources().getString(R.string.cardPath));
        if (!savepicdir.exists()) {
            savepicdir.mkdirs();
        }
        // Every file already in the folder is deleted first, so only the newest card stays on
        // disk.
        if (savepicdir.isDirectory()) {
            String[] children = savepicdir.list();
            for (int i = 0; i < children.length; i++) {
                new File(savepicdir, children[i]).delete();
            }
        }

        // The millisecond timestamp gives each saved card a new file name.
        imagename = System.currentTimeMillis() + ".png";
        File file = new File(savepicdir, imagename);
        // The stream is closed once, on success and on failure alike.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing to share: no chooser opens on a missing or broken file.
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Other apps read the image through a content URI that this share grants them.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    /**
     * Captures the card and saves it, with a progress dialog shown from before the capture until
     * the share chooser has been requested.
     */
    class SaveImageTask extends AsyncTask<byte[], Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageShareActivity.this);
            progressDialog.setMessage("Preparing...");
            progressDialog.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(byte[]... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // View drawing is done on the UI thread; enabling the cache lets
                    // getDrawingCache return a bitmap of the whole card view.
                    verseScreenView.setDrawingCacheEnabled(true);
                    capturedBitmap = verseScreenView.getDrawingCache();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            saveCaptureImage(capturedBitmap);
            // The cache is turned off only after saveCaptureImage has written the bitmap, because
            // disabling it releases the cached bitmap.
            verseScreenView.setDrawingCacheEnabled(false);
            progressDialog.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With ten entries, position 9 is the picker tile; any other position sets that drawable
        // as the background directly.
        if (verseImageBackgrounds.length - 1 == position) {
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
            pickImageIntent.setType("image/*");
            startActivityForResult(pickImageIntent, SELECT_PHOTO);
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), verseImageBackgrounds[position]));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick is handled; a cancelled pick keeps the current background.
        switch (requestCode) {
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri imageUri = data.getData();
                        final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                        // The picked image is decoded at full size and replaces the card
                        // background.
                        final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        imageStream.close();
                        imageView.setImageBitmap(selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
