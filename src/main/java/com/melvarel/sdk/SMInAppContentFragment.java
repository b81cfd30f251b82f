package com.melvarel.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * A fragment listing the usable in-app contents of one list (category) and type; the concrete
 * fragment makes the view and binds the contents to it once they are read.
 */
public abstract class SMInAppContentFragment extends Fragment {
    protected ArrayList<SMInAppContentMessage> contentMessages = new ArrayList<>();
    protected SMContentType contentType;
    protected String category;
    protected int limit = -1;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void bindAdapter(View root);

    public static void initFragment(SMInAppContentFragment fragment, SMContentType type, String category, int limit) {
        fragment.contentType = type;
        fragment.category = category;
        fragment.limit = limit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createView(inflater, container);
        SMManager.getInstance().getInAppContentManager().getUsableContent(requireContext(), category, contentType, limit,
                new MultiArgCallback(4, this, root));
        return root;
    }

    private void setContents(Object result) {
        contentMessages = new ArrayList<>();
        if (result instanceof ArrayList) {
            for (Object o : (ArrayList) result) {
                contentMessages.add(new SMInAppContentMessage((SMInAppContent) o));
            }
        }
    }

    /**
     * A content shown on screen counts as seen: it is flagged in the cache (the list holds copies)
     * and its open event is sent once.
     */
    public void onContentBound(SMInAppContent content) {
        CacheManager cacheManager = SMManager.getInstance().getCacheManager();
        Object list = cacheManager.inAppContents.get(content.refId);
        if (list instanceof ArrayList) {
            for (Object o : (ArrayList) list) {
                SMInAppContent cached = (SMInAppContent) o;
                if (cached.messageId.equals(content.messageId)) {
                    cached.hasBeenSeen = true;
                    cached.seenInSession = true;
                    SMManager.getInstance().setInAppContentAsSeen(cached);
                }
            }
        }
    }

    public static void onContentsRetrievedForView(SMInAppContentFragment fragment, View root, Object result) {
        fragment.setContents(result);
        fragment.bindAdapter(root);
    }

    public static void onContentsRetrieved(SMInAppContentFragment fragment, Object result) {
        fragment.setContents(result);
        if (fragment.getView() != null) {
            fragment.bindAdapter(fragment.getView());
        }
    }

    /**
     * Shows the receiving fragment under the tag when its list has contents, hides it otherwise.
     */
    public static void onFragmentContentsRetrieved(SMInAppContentFragment fragment, FragmentManager fragmentManager, String tag, SMInAppContentFragment receiver, Object result) {
        receiver.setContents(result);
        if (fragmentManager.findFragmentByTag(tag) == null) {
            return;
        }
        if (receiver.contentMessages.isEmpty()) {
            fragmentManager.beginTransaction().hide(receiver).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(receiver).commitAllowingStateLoss();
        }
    }
}
