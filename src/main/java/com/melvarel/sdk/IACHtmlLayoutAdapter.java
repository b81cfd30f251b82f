/*
 * Shows in-app content items as cards in a RecyclerView. onCreateViewHolder inflates a card and
 * records the parent's width. onBindViewHolder fills the title, renders the HTML body and shows up
 * to two link buttons, whose clicks go to a ButtonFactory created on first need. After each bind,
 * the fragment found under containerId in the hosting activity is told which content was bound.
 * The adapter keeps the caller's list by reference, so getItemCount and binding see whatever that
 * list holds at the time.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import compat.HtmlApi24;

class IACHtmlLayoutAdapter extends RecyclerView.Adapter<IACHtmlLayoutAdapter.IACHtmlViewHolder> {

    public static class IACHtmlViewHolder extends RecyclerView.ViewHolder {

        /**
         * Width of the parent RecyclerView when this holder was created; it is passed to the
         * button measurement that decides the link layout.
         */
        public final int cardWidth;

        public final TextView titleView;

        public final TextView bodyView;

        public final LinearLayout buttonContainer;

        public final Button firstButton;

        public final Button secondButton;

        public IACHtmlViewHolder(View v, int cardWidth) {
            super(v);

            CardView card = (CardView) v;

            this.titleView = v.findViewById(R.id.sm_iac_html_title);
            this.bodyView = v.findViewById(R.id.sm_iac_html_body);
            this.cardWidth = cardWidth;
            this.buttonContainer = v.findViewById(R.id.sm_iac_html_button_container);
            this.firstButton = v.findViewById(R.id.sm_iac_html_first_button);
            this.secondButton = v.findViewById(R.id.sm_iac_html_second_button);
        }
    }

    /**
     * Raw list; each element is cast to SMInAppContent in onBindViewHolder, so an element of any
     * other type throws ClassCastException at bind time.
     */
    public final ArrayList contents;

    /**
     * Created on the first bind that has links, then reused for all later binds and button clicks.
     */
    private ButtonFactory buttonFactory;

    /**
     * Id of the fragment that is looked up in the activity's support fragment manager on every
     * bind.
     */
    public final int containerId;

    public IACHtmlLayoutAdapter(int containerId, ArrayList<? extends SMInAppContent> contents) {
        this.containerId = containerId;
        this.contents = contents;
    }

    @Override
    public void onBindViewHolder(@NonNull IACHtmlViewHolder holder, int position) {
        final SMInAppContent content = (SMInAppContent) contents.get(position);

        // The item view's context must be a FragmentActivity, because any other context makes this
        // cast throw.
        final FragmentActivity context = (FragmentActivity) holder.itemView.getContext();

        // Null when no fragment has containerId; a fragment of another type makes the cast throw.
        final SMInAppContentFragment containerFragment = (SMInAppContentFragment) context.getSupportFragmentManager().findFragmentById(containerId);

        // Title
        holder.titleView.setText(content.title);
        // Body


        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            // Below API 24 (Nougat) the one-argument Html.fromHtml is used; newer versions go
            // through the HtmlApi24 helper.
            holder.bodyView.setText(Html.fromHtml(content.body));
        } else {
            holder.bodyView.setText(HtmlApi24.fromHtml(content.body));
        }

        // Buttons
        holder.firstButton.setVisibility(View.GONE);
        // Both buttons are hidden first because holders are recycled; otherwise a card with fewer
        // links would keep the buttons of the item previously bound to this holder.
        holder.secondButton.setVisibility(View.GONE);
        SMLink[] links = content.links;

        // With null links both buttons stay hidden and the container orientation is left as it
        // was.
        if(links != null) {
            if (buttonFactory == null)
                buttonFactory = new ButtonFactory();

            final ButtonFactory factory = buttonFactory;

            // The cases fall through. More than two links (default) acts like two; two sets the
            // second button and then continues to the first; one sets only the first; zero shows
            // nothing. Links beyond index 1 are never shown.
            switch (links.length) {
                default:
                case 2:
                    float[] maxWidths = factory.getButtonMaxWidths(context, R.layout.sm_iac_link, context.getLayoutInflater(), holder.cardWidth,
                            content.links, R.style.Melvarel_InAppContents_Html_CardLinkContainer,
                            R.style.Melvarel_InAppContents_Html_CardLink);

                    float desiredWidth0 = maxWidths[0];
                    float desiredWidth1 = maxWidths[1];

                    // Stacks the buttons vertically when the second link's measured width exceeds
                    // the first's; e.g. widths 120 and 180 give VERTICAL, while 180 and 120 give
                    // HORIZONTAL.
                    final boolean isVertical = desiredWidth1 > desiredWidth0;

                    holder.buttonContainer.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

                    //button 1
                    final Button button1 = holder.secondButton;

                    button1.setVisibility(View.VISIBLE);

                    button1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The listener is replaced on each bind, so a click always acts on the
                            // content last bound to this holder.
                            SMLink link = content.links[1];
                            factory.onButtonClick(context, link, content);
                        }
                    });

                    button1.setText(content.links[1].label);

                case 1:
                    //button 0
                    final Button button0 = holder.firstButton;

                    button0.setVisibility(View.VISIBLE);


                    button0.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            SMLink link = content.links[0];
                            factory.onButtonClick(context, link, content);
                        }
                    });
                    button0.setText(content.links[0].label);

                case 0:
                    break;
            }
        }

        if(containerFragment != null) {
            containerFragment.onContentBound(content);
        }
    }

    @NonNull
    @Override
    public IACHtmlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.iac_html_card_layout, parent, false);

        // Taken from the RecyclerView, not the screen, and before the new card is attached; the
        // holder keeps this value across every later rebind.
        int screenWidth = parent.getWidth();

        return new IACHtmlViewHolder(v, screenWidth);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

}
