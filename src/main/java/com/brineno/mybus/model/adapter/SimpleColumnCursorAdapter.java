/*
 * Binds each cursor row into the fragment_item layout, writing the text of each listed column into
 * the TextView with the matching id. resolveColumns turns column names into cursor indexes when
 * the adapter is created and each time swapCursor installs a new cursor. bindView then reads those
 * cached indexes instead of looking them up for every row.
 */
package com.brineno.mybus.model.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.brineno.mybus.R;

public final class SimpleColumnCursorAdapter extends SimpleCursorAdapter

{
    protected String[] columnNames;
    protected int[] viewIds;
    protected int[] columnIndexes;



    public SimpleColumnCursorAdapter(Context context, Cursor cursor, final String[] columns, final int[] views)
    {

        super(context, R.layout.fragment_item, cursor, columns, views,0);
        viewIds= views;
        columnNames=columns;
        resolveColumns(cursor,columns);

    }



    /**
     * A null cursor clears the indexes, and a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException. The array is reallocated only when the column count changes.
     */
    private void resolveColumns(Cursor cursor, final String[] columns)
    {
        if(cursor != null)
        {
            final int count= columns.length;
            if(columnIndexes == null || columnIndexes.length != count)
            {
                columnIndexes = new int[count];

            }
            for (int i = 0; i <count ; i++) {
                columnIndexes[i] = cursor.getColumnIndexOrThrow(columns[i]);
            }
        }
        else
        {
            columnIndexes = null;
        }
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

            // Ids not found in the row are skipped. A found view is cast to TextView without a
            // check, so it must be one.
            if(child!=null)
            {
                String text= cursor.getString(indx[i]);
                Log.i("ListCursor ", "TEXT " + text);
                // A null column value is shown as an empty string.
                if (text==null)
                {
                    text="";
                }
                Log.i("ListCursor ", "TEXT " + text);
                ((TextView)child).setText(text);
                child.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor)
    {
        resolveColumns(cursor, columnNames);
        // Indexes are resolved for the new cursor before the base class installs it and the list
        // rebinds.
        return super.swapCursor(cursor);
    }
}
