package com.brineno.mybus.ui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brineno.mybus.AppCache;
import com.brineno.mybus.R;
import com.brineno.mybus.model.adapter.DataLoaderCallbacks;
import com.brineno.mybus.model.adapter.HighlightCursorAdapter;
import com.brineno.mybus.model.task.RouteSearchTask;
import com.brineno.mybus.ui.RouteCardView;
import com.brineno.mybus.ui.ShareClickListener;
import com.brineno.mybus.util.AppLinkHelper;

/*
 * Fragment for searching routes between two stops.
 * 
 */
public final class RouteSearchFragment extends Fragment
        implements View.OnClickListener {

    /** The route ui. */
    View routeView;

    /** The search button. */
    private Button searchButton;

    /** The interchange button. */
    private ImageButton interchangeButton;

    /** The from input. */
    AutoCompleteTextView fromInput;

    /** The to input. */
    AutoCompleteTextView toInput;

    /** The stops adapter. */
    private HighlightCursorAdapter stopsAdapter;

    /** The search result. */
    private RouteCardView searchResult;

    /** The search task. */
    private AsyncTask searchTask;

    /** The result counter. */
    private int resultCounter = 0;

    /** The source key. */
    private String sourceKey = "TXT_SRC";

    /** The destination key. */
    private String destinationKey = "TXT_DESC";

    /** The log tag. */
    private String logTag = "RouteSearch";

    /**
     * Inflates the search layout, keeps its root in routeView for later lookups, and makes this
     * fragment the click listener for both buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // With a null parent, the layout params of the root in the layout file are not applied;
        // the view is returned unattached.
        routeView = inflater.inflate(R.layout.fragment_route_search, null);
        // Initialise the search button.
        searchButton = (Button) routeView
                .findViewById(R.id.btn_search_route);

        // Initialise the interchange button.
        interchangeButton = (ImageButton) routeView
                .findViewById(R.id.img_btn_interchange);

        // Initialise the text boxes.
        fromInput = (AutoCompleteTextView) routeView
                .findViewById(R.id.route_seach_in_from);
        
        toInput = (AutoCompleteTextView) routeView
                .findViewById(R.id.route_seach_in_to);

        // Set listener.
        searchButton.setOnClickListener(this);

        // Set listener.
        interchangeButton.setOnClickListener(this);

        return routeView;
    }

    /**
     * Builds one suggestion adapter over the shared stops cursor and hands it to loader id 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Always call the superclass.
        super.onCreate(savedInstanceState);

        // Set up the cursor adapter.
        // Columns from the cursor.
        String[] from = new String[] { "stop_name" };

        // Fields on the UI to which we map.
        int[] to = new int[] { android.R.id.text1 };

        Cursor c = AppCache.getInstance().stopsCursor;
        Log.v("Main", " Cursor" + c);

        stopsAdapter = new HighlightCursorAdapter(getContext(), c, from, to,
                "stops_list", null, null);

        // Initialise the cursor loader.
        DataLoaderCallbacks loader = new DataLoaderCallbacks(getContext(),
                stopsAdapter);

        LoaderManager lm = getActivity().getSupportLoaderManager();

        // Both branches use loader id 0 and the same callbacks; which call runs depends only on
        // whether a loader exists and on whether it is reset.
        Loader stopsLoader = lm.getLoader(0);

        // Check if the loader is already there. If not, init a new one.
        if (stopsLoader == null || stopsLoader.isReset()) {
            lm.initLoader(0, null, loader).forceLoad();
        } else {
            lm.restartLoader(0, null, loader).forceLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the suggestion list and source.
        toInput.setAdapter(stopsAdapter);
        fromInput.setAdapter(stopsAdapter);

        // A threshold of 1 shows suggestions from the first typed character.
        fromInput.setThreshold(1);
        toInput.setThreshold(1);

        stopsAdapter.setFilterProvider();

        // Show the stop name in the text field when a suggestion is picked.
        stopsAdapter
                .setCursorToStringConverter(new StopNameConverter(this));

    }

    /**
     * Cancels the pending search of the current result.
     */
    @Override
    public void onStop() {

        super.onStop();

        // The cancelled flag is set even when no task is attached to the result.
        if (searchResult != null) {
            searchResult.offline = true;
            if (searchResult.loadTask != null) {
                searchResult.loadTask.cancel(true);
            }
        }

    }

    /**
     * Saves the data in the text boxes.
     * 
     * @param outState
     *            the out state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v(logTag, " onSaveInstanceState" + outState);
        // These keys must match the ones read back in onViewStateRestored; empty fields are saved as empty
        // strings.
        outState.putString(sourceKey, fromInput.getText().toString());
        outState.putString(destinationKey, toInput.getText().toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.v(logTag, " onViewStateRestored" + savedInstanceState);
        // Nothing is restored when no state is passed.
        if (savedInstanceState != null) {
            fromInput.setText(savedInstanceState.getString(sourceKey));
            toInput.setText(savedInstanceState.getString(destinationKey));
        }
    }

    /**
     * Cancels the running search task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the latest task is held, because each search overwrites searchTask.
        if (searchTask != null) {
            searchTask.cancel(true);
        }

    }

    /**
     * Swaps the two inputs or starts a route search.
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.img_btn_interchange:

            // The old text is kept before it is overwritten so the two fields can be swapped.
            Editable from = fromInput.getText();

            fromInput.setText(toInput.getText());
            toInput.setText(from);

            break;
        case R.id.btn_search_route:
            String src = fromInput.getText().toString();
            String dest = toInput.getText().toString();

            // A search starts only when both fields hold at least one character; the keyboard is
            // hidden either way.
            if (src != null && dest != null && src.length() > 0
                    && dest.length() > 0) {
                searchResult = new RouteCardView(getActivity(),
                        fromInput.getText().toString(), toInput
                        .getText().toString());

                // Build the result card.
                searchResult.container = (CardView) ((LayoutInflater) searchResult
                        .getContext().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.card_view_search_result, null);
                ((TextView) searchResult.container
                        .findViewById(R.id.txt_route_search_from))
                        .setText(searchResult.source);
                ((TextView) searchResult.container
                        .findViewById(R.id.txt_route_search_to))
                        .setText(searchResult.destination);
                // Radius and padding are raw pixel values, not scaled for screen density.
                searchResult.container.setRadius(15.0F);
                searchResult.container.setPadding(15, 15, 15, 15);

                // The share button stays disabled until a result is there.
                ImageButton shareButton = (ImageButton) searchResult.container
                        .findViewById(R.id.img_btn_share_route);
                shareButton.setClickable(false);
                shareButton.setEnabled(false);
                shareButton.setOnClickListener(new ShareClickListener(
                        searchResult));
                AppLinkHelper.setButtonState(shareButton, false);

                CardView card = searchResult.container;

                // Add the card to the content layout.
                ViewGroup rLayout = (ViewGroup) routeView
                        .findViewById(R.id.content_main);

                // Keep only the first child.
                if (rLayout.getChildCount() > 1) {
                    // Drops the previous result card so one card shows below the first child.
                    rLayout.removeViewAt(1);
                }

                // Add cards bottom to each other based on their id.
                View relativeView = rLayout.getChildAt(rLayout
                        .getChildCount() - 1);

                // Without the BELOW rule, the card is placed at the top of the layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Place the card below the last child.
                if (relativeView != null) {
                    params.addRule(RelativeLayout.BELOW,
                            relativeView.getId());
                }

                params.setMargins(15, 15, 15, 15);

                card.setLayoutParams(params);
                // Ids start at 25 and grow by one per search (25, 26, 27, …), so each card gets
                // its own id that a later BELOW rule can refer to.
                card.setId(resultCounter++ + 25);
                rLayout.addView(card);

                /*
                 * Start the route search.
                 */

                searchTask = new RouteSearchTask(getContext(),
                        searchResult, getSearchType()).execute(new String[] {
                        fromInput.getText().toString(),
                        toInput.getText().toString() });

            }

            // Runs after every search click, whether or not a search started.
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(
                            Context.INPUT_METHOD_SERVICE);

            try {
                imm.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                // No focused view; nothing to hide.
            }

            break;
        }

    }

    /**
     * @return the search type of the checked radio button: 0 general, 1 AC,
     *         2 all
     */
    private int getSearchType() {
        
        // Stays 0 (general) when no button is checked, since the group then returns -1, or when
        // the checked id matches no case.
        int searchType = 0;
        RadioGroup searchTypes = (RadioGroup) routeView.findViewById(R.id.radioGroup_search_type);

        switch (searchTypes.getCheckedRadioButtonId()) {
        case R.id.search_type_gen:
            searchType = 0;          
            break;
        case R.id.search_type_ac:
            searchType = 1;
            break;

        case R.id.search_type_all:
            searchType = 2;

        }
        
        return searchType;
        
    }

}
