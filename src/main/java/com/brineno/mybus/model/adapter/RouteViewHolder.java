/*
 * Holds the text views of one RecyclerView row for RouteListAdapter. The view type given at
 * construction decides which lookups run. The count layout fills countView and contentView, any
 * other type fills the three route fields, and the fields of the unused layout stay null.
 */
package com.brineno.mybus.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brineno.mybus.R;

public final class RouteViewHolder extends RecyclerView.ViewHolder
{

    public final View rootView;
    final RouteListAdapter adapter;
    public final TextView countView;
    public final TextView contentView;

    public final TextView routeIdView;
    public final TextView routeFromView;
    public final TextView routeToView;




    public RouteViewHolder(RouteListAdapter adapter, View view , int viewType) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        // This must match the type RouteListAdapter used to inflate view, or findViewById returns
        // null for ids the layout lacks.
        if(viewType == RouteListAdapter.TYPE_COUNT)
        {
            countView = (TextView) view.findViewById(R.id.count_number);
            contentView = (TextView) view.findViewById(R.id.content);
            routeIdView=null;
            routeFromView=null;
            routeToView = null;
        }
        else
        {
            countView = null;
            contentView = null;
            routeIdView= (TextView) view.findViewById(R.id.txt_item_route_id);
            routeFromView=(TextView) view.findViewById(R.id.txt_item_route_from);
            routeToView= (TextView) view.findViewById(R.id.txt_item_route_to);
        }


    }

    @Override
    public String toString() {
        return super.toString() + " ''";
    }



}
