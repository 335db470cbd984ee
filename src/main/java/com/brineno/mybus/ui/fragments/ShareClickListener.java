/*
 * Builds a plain text summary of PlatformInfoFragment's last search and hands it to AppLinkHelper
 * to share.
 */
package com.brineno.mybus.ui.fragments;

import android.view.View;

import com.brineno.mybus.R;
import com.brineno.mybus.util.AppLinkHelper;

/**
 * Click Listener for Share Button
 */
final class ShareClickListener implements View.OnClickListener {

    final PlatformInfoFragment fragment;

    ShareClickListener(PlatformInfoFragment platFragment) {
        this.fragment = platFragment;
    }

    @Override
    public final void onClick(View v) {

        String message = "";
        String selectedDepot = fragment.depotSpinner.getSelectedItem().toString() + "\n";
        String userQuery = fragment.searchInput.getText()+"\n";

        String searchResult = "";

        // Any type other than platform search uses the route wording.
        switch (fragment.searchTypeGroup.getCheckedRadioButtonId())
        {
            case R.id.search_type_platform:
                searchResult = "List of Buses. from Platform "+userQuery;
                break;
            default:
                searchResult = "Route no. "+userQuery+ " runs from platform ";
                break;
        }

        // The message is the depot, then the query line, then the stops joined by commas. For
        // example, depot "Majestic", platform "5" and stops ["12","40"] give "Majestic\nList of
        // Buses. from Platform 5\n12,40".
        message = selectedDepot+searchResult+fragment.stops.get(0);
        if(fragment.stops.size() > 1) {
            for(int i = 1; i < fragment.stops.size(); i++) {
                message += "," + fragment.stops.get(i);
            }
        }
	    new AppLinkHelper(fragment.getActivity()).share(message);
    }
}
