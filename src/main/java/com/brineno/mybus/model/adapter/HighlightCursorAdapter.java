/*
 * Shows cursor rows in one-line list items and colours every occurrence of the current filter text
 * in the theme's accent colour. resolveColumns maps the column names to cursor indexes whenever a
 * cursor is set, and bindView reads those indexes for each view id. setFilterProvider installs a
 * SuggestionFilterProvider, which runs the LIKE query for typed text and stores that text in
 * filterText for bindView to highlight. table, filterColumn and filterValue are read by that
 * provider to build its query.
 */
package com.brineno.mybus.model.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.brineno.mybus.R;

import java.text.Normalizer;
import java.util.Locale;

public final class HighlightCursorAdapter extends SimpleCursorAdapter
{
    String[] columnNames;
    protected int[] viewIds;
    protected int[] columnIndexes;
    /**
     * Static, so each new adapter overwrites the colour used by every existing instance.
     */
    private static int highlightColor;
    public String filterText;
    Context context;
    String table;
    final String filterColumn;
    final String filterValue;

    public HighlightCursorAdapter(Context context, Cursor cursor, final String[] columns, final int[] views, String table, final String filterColumn, final String filterValue)
    {

        // Uses the platform one-line layout, whose only text view has the id android.R.id.text1,
        // so views must contain that id for bindView to find a child.
        super(context, android.R.layout.simple_list_item_1, cursor, columns, views,0);

        viewIds= views;
        columnNames=columns;
        this.table=table;
        this.filterColumn=filterColumn;
        this.filterValue=filterValue;
        resolveColumns(cursor,columns);

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        HighlightCursorAdapter.highlightColor = typedValue.data;
    }

    private void resolveColumns(Cursor cursor, final String[] columns)
    {
        if(cursor != null)
        {
            final int count= columns.length;
            // The index array is reused when the column count is unchanged, and a null cursor
            // clears it.
            if(columnIndexes == null || columnIndexes.length != count)
            {
                columnIndexes = new int[count];

            }
            for (int i = 0; i <count ; i++) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a
                // named column, so every cursor must include all of columnNames.
                columnIndexes[i] = cursor.getColumnIndexOrThrow(columns[i]);
            }
        }
        else
        {
            columnIndexes = null;
        }
    }

    public void setFilterProvider()
    {
        super.setFilterQueryProvider(new SuggestionFilterProvider(this));

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {


        final int count = viewIds.length;
        final int[] indx=columnIndexes;// column indexes
        final int[] views=viewIds; // view ids

        for (int i=0; i < count; i++ )
        {

            final View child = view.findViewById(views[i]);

            if(child!=null)
            {
                String text= cursor.getString(indx[i]);

                if (text==null)
                {
                    text="";
                }
                CharSequence displayText=text;
                if (child instanceof TextView)
                {
                    TextView textView = (TextView) child;
                    // Accent-free, lower-case copy used only for matching
                    final String normalized= Normalizer.normalize(displayText, Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                            .toLowerCase(Locale.ENGLISH);
                    // Matching runs on the folded copy, so typing "sao" finds "São". A null
                    // filterText means no highlight.
                    int searchIndex=filterText==null?-1: normalized.indexOf(filterText.toLowerCase(Locale.ENGLISH));
                    if(searchIndex >= 0)
                    {
                        final SpannableString highlighted = new SpannableString(text);
                        do
                        {
                         // Indexes found in the folded copy are applied to the original text.
                         // Clamping to text.length() keeps the span inside it when folding changed
                         // the length, as when the original stores accents as separate combining
                         // marks.
                         int startPos= Math.min(searchIndex, text.length());
                         int stopPos= Math.min(searchIndex + filterText.length(), text.length());

                            highlighted.setSpan(new ForegroundColorSpan(highlightColor),startPos ,stopPos,    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                             // The next search starts at the end of the last match, so matches
                             // never overlap: filter "aa" in "aaaa" marks 0–2 and 2–4.
                             searchIndex=normalized.indexOf(filterText.toLowerCase(Locale.ENGLISH),stopPos);

                        }while (searchIndex >= 0);

                        displayText=highlighted;

                    }
                        textView.setText(displayText);

                }
                else if (child instanceof ImageView)
                {
                    final ImageView iv=(ImageView) child;
                    setViewImage(iv, text);

                }
                else
                {
                    throw new IllegalStateException(child.getClass().getName() + " is not a " +
                            " view that can be bounds by this SimpleCursorAdapter");
                }

            }
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor)
    {
        // Indexes are resolved before the base class swaps, so they match the new cursor by the
        // time the list rebinds.
        resolveColumns(cursor, columnNames);
        return super.swapCursor(cursor);
    }
}
