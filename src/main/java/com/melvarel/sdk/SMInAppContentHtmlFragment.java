/*
 * Builds a fragment that shows HTML in-app content messages in a vertical RecyclerView.
 * newInstance checks the category and limit, then hands the new fragment to the inherited
 * initFragment with the Html content type. createView inflates the layout, attaches a vertical
 * layout manager and an adapter built from the fragment id and the inherited contentMessages list.
 * bindAdapter puts a fresh adapter over that list on a view that already exists.
 */
package com.melvarel.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SMInAppContentHtmlFragment extends SMInAppContentFragment {

    public static SMInAppContentHtmlFragment newInstance(String category) {
        // -1 is the only negative limit that the two-argument overload accepts.
        return newInstance(category, -1);
    }

    public static SMInAppContentHtmlFragment newInstance(String category, int limit) {
        SMInAppContentHtmlFragment fragment = null;
        try {
            if (category == null) {
                SMLog.d("SM_SDK", "Argument 'category' cannot be null");
            } else if (limit < -1 || limit == 0) {
                SMLog.d("SM_SDK", "Argument 'count' is invalid");
            } else {
                fragment = new SMInAppContentHtmlFragment();
                initFragment(fragment, SMContentType.Html, category, limit);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while initializing the fragment", e);
        }
        return fragment;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_sm_inappcontent_recycler_view, container, false);

        RecyclerView v = root.findViewById(R.id.sm_inappcontent_recycler_view);

        FragmentActivity context = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        int id = getId();
        ArrayList<SMInAppContentMessage> messages = contentMessages;
        // The adapter gets the list that contentMessages references at this moment.
        IACHtmlLayoutAdapter adapter = new IACHtmlLayoutAdapter(id, messages);

        v.setLayoutManager(layoutManager);
        v.setAdapter(adapter);
        // This helps to improve the performance of the recycler view.
        v.setHasFixedSize(true);

        return root;
    }

    @Override
    public final void bindAdapter(View root) {
        RecyclerView v = root.findViewById(R.id.sm_inappcontent_recycler_view);
        int id = getId();
        ArrayList<SMInAppContentMessage> messages = contentMessages;
        IACHtmlLayoutAdapter adapter = new IACHtmlLayoutAdapter(id, messages);
        // Replacing the adapter makes the view pick up whatever list contentMessages references
        // when this runs.
        v.setAdapter(adapter);
    }
}
