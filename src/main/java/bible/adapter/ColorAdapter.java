/*
 * Shows a list of color swatches and tracks which one is chosen. Each ColorOption carries its own
 * color and a copy of the current choice. A bind shows the check icon when the two match and
 * records that choice in selectedColor. A tap copies the tapped color into every item and calls
 * notifyDataSetChanged, so the rebinds that follow move the check icon to the tapped swatch.
 */
package bible.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.ColorOption;
import listener.ItemClickListener;
import res.IdRes;
import res.LayoutRes;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public ArrayList<ColorOption>items;
    public Context context;

    private ItemClickListener listener;

    /**
     * Stays null until a bind finds a matching item or a swatch is tapped; getSelectedColor
     * returns whatever is held here at that moment.
     */
    String selectedColor = null;


    public ColorAdapter(ArrayList<ColorOption> items, Context context) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        LinearLayout swatch;
        ImageView checkIcon;

        public ColorViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(IdRes.root);
            swatch = itemView.findViewById(IdRes.swatch);
            checkIcon = itemView.findViewById(IdRes.selected_icon);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_color, parent, false));
    }

    public String getSelectedColor()
    {
        return selectedColor;
    }

    public void bindItem(ColorViewHolder viewHolder, final int position)
    {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // item color must be a valid color string such as #RRGGBB.
        viewHolder.swatch.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(items.get(position).getColor())));

        // dark check mark on light colors, white otherwise
        if(items.get(position).getSelectedColor().equals("#FFFFFF") || items.get(position).getSelectedColor().equals("#F5EDED"))
        {
            viewHolder.checkIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        }else
        {
            viewHolder.checkIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }

        // Example: with items A, B and C all holding B's color as the selected color, only B's
        // icon is shown and selectedColor becomes B's color.
        if(items.get(position).getSelectedColor().equals(items.get(position).getColor()))
        {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);

            selectedColor = items.get(position).getSelectedColor();
        }else
        {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedColor = items.get(position).getColor();

                // Every item must get the new choice, because each row decides its check icon from
                // its own copy.
                for(int i =0; i < items.size(); i++)
                {
                    items.get(i).setSelectedColor(selectedColor);
                }

                notifyDataSetChanged();
            }
        });
    }


}
