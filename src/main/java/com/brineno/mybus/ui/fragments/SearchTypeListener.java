/*
 * Reloads PlatformInfoFragment's suggestions for the depot currently in the spinner whenever the
 * search type radio button changes.
 */
package com.brineno.mybus.ui.fragments;

import android.widget.RadioGroup;

import com.brineno.mybus.R;

final class SearchTypeListener implements RadioGroup.OnCheckedChangeListener {

    final PlatformInfoFragment fragment;

    SearchTypeListener(PlatformInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Loader 3 suggests platform numbers and loader 2 suggests route ids. Each branch then
        // attaches the adapter that loadPlatforms just replaced and clears the previous result.
        // Any other id does nothing.
        switch(checkedId)
        {
            case R.id.search_type_platform :
                fragment.loadPlatforms(3, "plateform_info"
                        , new String[]{"plateform_number"}, new int[]{android.R.id.text1}, "bus_depo",
                        fragment.depotSpinner.getSelectedItem().toString());
                fragment.attachSuggestionAdapter();
                fragment.resetView();
                break;
	        case R.id.search_type_route :

		        fragment.loadPlatforms(2, "plateform_info"
				        , new String[]{"route_id"}, new int[]{android.R.id.text1}, "bus_depo",
				        fragment.depotSpinner.getSelectedItem().toString());
		        fragment.attachSuggestionAdapter();
		        fragment.resetView();
                break;
        }

    }
}
