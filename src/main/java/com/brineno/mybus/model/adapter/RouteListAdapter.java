/*
 * Feeds a RecyclerView from a list of text items in one of two layouts, fixed at construction.
 * TYPE_COUNT shows a numbered line in fragment_item, and any other value shows the item as a route
 * id in item_route_no. The viewType that RecyclerView passes in is ignored, so the constructor's
 * value picks both the layout and the fields RouteViewHolder looks up.
 */
package com.brineno.mybus.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brineno.mybus.R;

import java.util.List;

public final class RouteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>

{
    /**
     * Only TYPE_COUNT is tested; any other value, TYPE_ROUTE included, selects the route layout.
     */
    public static int TYPE_ROUTE=1;
    public static int TYPE_COUNT=2;

    private int viewType;


    public List items;

    public RouteListAdapter(List items, int viewType)
    {
        this.items=items;
        this.viewType=viewType;

    }

    @Override
    public int getItemCount(){return (null != items ? items.size() : 0);}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
    {

        final int layoutId;
         View view = null;

        if(this.viewType==TYPE_COUNT)
        {
            layoutId=R.layout.fragment_item;
        }
        else
        {
            layoutId=R.layout.item_route_no;
        }

        view=LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);


        return new RouteViewHolder(this,view,this.viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {


        // Binds the fields of the layout chosen at construction, the only ones RouteViewHolder sets.
        final RouteViewHolder viewHolder=(RouteViewHolder) holder;
        if(this.viewType==TYPE_COUNT)
        {
            // Numbers start at one, so position 0 shows as "1.".
            viewHolder.countView.setText(String.valueOf(position+1)+".");
            // Each item is cast to CharSequence, so the list must hold values such as String.
            viewHolder.contentView.setText((CharSequence) items.get(position));
            viewHolder.countView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setVisibility(View.VISIBLE);
        }
        else
        {
            // The route layout shows the item as its route id.
            viewHolder.routeIdView.setText((CharSequence) items.get(position));
        }
    }
}
