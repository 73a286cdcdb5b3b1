/*
 * Shows the stored photos in a grid and lets the user pick some to save, share or delete.
 * onCreateView inflates the layout and runs initViews, which queries the photos through the host's
 * helper, builds the adapter and wires the buttons to onClick. The selectedPictures list is shared
 * with the adapter, so its callbacks and the click handlers edit one selection; selection mode
 * shows the action buttons and exitSelectionMode hides them again. While resumed, a Timer polls
 * the application's load counter each second to show or hide a processing banner.
 */
package com.dalremex.kojicam.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.analogphoto.rainbow.R;
import com.dalremex.kojicam.activity.BaseAdActivity;
import com.dalremex.kojicam.activity.MainActivity;
import com.dalremex.kojicam.activity.MyApplication;
import com.dalremex.kojicam.activity.SettingActivity;
import com.dalremex.kojicam.activity.ViewImageActivity;
import com.dalremex.kojicam.adapter.PictureAdapter;
import com.dalremex.kojicam.model.PhotoItem;
import com.dalremex.kojicam.util.DialogHelper;
import com.dalremex.kojicam.util.LongKeyCallback;
import com.dalremex.kojicam.util.PhotoStorage;
import com.dalremex.kojicam.util.ResultCallback;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * host comes from BaseFragment, set in onAttach and nulled in onDetach, so each use of it here
 * needs the fragment to be attached.
 */
public class PictureListFragment extends BaseFragment implements View.OnClickListener {

    private PictureAdapter adapter;
    private RecyclerView recyclerView;
    private RealmResults<PhotoItem> pictures;
    /**
     * Passed to PictureAdapter by reference, so it is cleared in place rather than replaced,
     * letting the adapter keep seeing the selection.
     */
    private final List<PhotoItem> selectedPictures = new ArrayList<>();
    private View selectButton, backButton, cancelButton, processingLayout;
    private TextView selectAllText, processingText, importText;
    private ImageView shareButton, trashButton, saveButton, settingsButton;
    /**
     * A new Timer is made on each onResume and cancelled in onPause, since a cancelled Timer
     * cannot be scheduled again.
     */
    private Timer refreshTimer;
    /**
     * True after select_all picked every item; exitSelectionMode resets it so the next select_all
     * selects again.
     */
    private boolean allSelected;

    private Boolean toggled = true;

    /**
     * The old result set loses its listeners before the field is overwritten, because this field is
     * the only reference to it kept here.
     */
    private RealmResults<PhotoItem> loadPictures() {
        // Opened on demand because queryPhotosByDate is called on the same helper next.
        if (!host.helper.isOpen())
            host.helper.refresh();

        if (pictures != null)
            pictures.removeAllChangeListeners();

        // This same object is handed to the adapter and later iterated by select_all, so both work
        // on one result set.
        pictures = host.helper.queryPhotosByDate();
        return pictures;
    }

    /**
     * Assigned in onCreateView before initViews runs, since initViews looks up its views through
     * it.
     */
    private View rootView;
    private void initViews() {
        rootView.findViewById(R.id.back).setOnClickListener(this);

        processingLayout = rootView.findViewById(R.id.layout_processing);
        processingText = rootView.findViewById(R.id.text_processing);
        trashButton = rootView.findViewById(R.id.trash);
        saveButton = rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        shareButton = rootView.findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        settingsButton = rootView.findViewById(R.id.settings);
        cancelButton = rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        selectAllText = rootView.findViewById(R.id.select_all);
        selectAllText.setOnClickListener(this);
        selectButton = rootView.findViewById(R.id.select);
        backButton = rootView.findViewById(R.id.back);
        selectButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        importText = rootView.findViewById(R.id.text_import);
        importText.setOnClickListener(this);
        trashButton.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        Context ctx = getContext();
        // Portrait gives 3 columns and landscape 6; the orientation is read only here, when the
        // view is created.
        int span = (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) ? 6 : 3;
        recyclerView.setLayoutManager(new GridLayoutManager(ctx, span));
        // The first callback opens a tapped picture by its key; the second toggles one item in the
        // shared selection.
        adapter = new PictureAdapter(getContext(), loadPictures(), selectedPictures,
                new LongKeyCallback<String>() {
                    @Override
                    public void onEntry(Long key, String result) {
                        // Emptying the selection first means no earlier picks remain when the
                        // viewer opens.
                        selectedPictures.clear();
                        openPicture(key);
                    }
                },
                new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // contains and remove accept any Object, but add needs the cast to
                        // PhotoItem; a second tap on the same item removes it again.
                        if (selectedPictures.contains(result)) {
                            selectedPictures.remove(result);
                        } else {
                            selectedPictures.add((PhotoItem) result);
                        }
                        onSelectionChanged();
                    }
                });
        recyclerView.setAdapter(adapter);
        Button removeAdButton = rootView.findViewById(R.id.adFreeVersion);
        // The label is set only once the inventory is known, otherwise the layout's own text
        // stays; when not purchased the price is appended, so a priceText of 1.99 gives Remove Ads
        // 1.99.
        if (BaseAdActivity.inventory != null) {
            if (host.billingProcessor.isPurchased(BaseAdActivity.proPackageName)) {
                removeAdButton.setText("Restore Ad-free Version");
            } else {
                removeAdButton.setText("Remove Ads " + BaseAdActivity.inventory.priceText);
            }
        }

        // isAdFree hides the button whatever label was set above; otherwise a tap starts the
        // purchase flow through the host.
        if (host.isAdFree()) {
            removeAdButton.setVisibility(View.GONE);
        } else {
            removeAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.purchaseAdFreeVersion();
                }
            });
        }
    }

    private void openPicture(Long pictureId) {
        Intent intent = new Intent(host, ViewImageActivity.class);
        // The id travels as a Long extra under picture_id.
        intent.putExtra("picture_id", pictureId);
        host.startActivity(intent);
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        // With delay 0 and period 1000 ms the first check runs at once and then every second, on
        // the Timer's own background thread.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                refreshProcessingStatus();
            }
        }, 0, 1000);
    }

    private void refreshProcessingStatus() {
        // The timer thread can fire after onDetach() has cleared host, so it stops here.
        if (host == null) return;
        // Views may only be touched on the main thread, so the update is posted there; isFinishing
        // is checked inside the posted task because the activity can start finishing between
        // posting and running.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (host.isFinishing())
                    return;
                MyApplication app = (MyApplication) host.getApplication();
                // With a count of 3 the banner reads Processing 3 picture(s)...; at 0 it is
                // hidden.
                if (app.loadCount.get() > 0) {
                    processingLayout.setVisibility(View.VISIBLE);
                    processingText.setText("Processing " + app.loadCount.get() + " picture(s)...");
                } else {
                    processingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    // Starts polling the processing status while visible.
    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a new Timer, matched by the cancel in onPause.
        startRefreshTimer();
    }

    // Stops polling the processing status.
    @Override
    public void onPause() {
        super.onPause();

        // Null when onPause() runs without a matching onResume() having started a timer.
        if (refreshTimer != null) refreshTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                // As task root there is no activity beneath to go back to, so MainActivity is
                // started with CLEAR_TOP instead.
                if (host.isTaskRoot()) {
                    Intent intent = new Intent(host, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    host.onBackPressed();
                }
                break;
            }
            case R.id.save: {
                // The saving work is handed to DialogHelper.confirmSave as a Runnable; when it
                // runs, each selected picture is saved by its url, then the selection and mode are
                // reset.
                DialogHelper.confirmSave(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        for (PhotoItem picture : selectedPictures) {
                            PhotoStorage.savePhoto(picture.getUrl(), getActivity());
                        }
                        selectedPictures.clear();
                        exitSelectionMode();
                    }
                }, null);
                break;
            }
            case R.id.select: {
                // Enters selection mode: navigation, import and settings are hidden and the action
                // controls shown; exitSelectionMode undoes exactly these views.
                backButton.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                importText.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                selectAllText.setVisibility(View.VISIBLE);
                settingsButton.setVisibility(View.GONE);
                trashButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);

                if (adapter != null) {
                    // The adapter is told that selection is on and redraws every cell.
                    adapter.setSelectionEnabled(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.select_all: {
                if (!allSelected) {
                    // Clearing first keeps items picked one by one from appearing twice when every
                    // result is added.
                    selectedPictures.clear();
                    for (PhotoItem picture : pictures) {
                        selectedPictures.add(picture);
                    }
                    // Redraws all cells so their checked state matches the list.
                    adapter.notifyDataSetChanged();
                    selectAllText.setText(R.string.deselect_all);
                    onSelectionChanged();
                    allSelected = true;
                } else {
                    selectedPictures.clear();
                    adapter.notifyDataSetChanged();
                    selectAllText.setText(R.string.select_all);
                    allSelected = false;
                    onSelectionChanged();
                }
                break;
            }
            case R.id.cancel: {
                exitSelectionMode();
                break;
            }
            case R.id.share: {
                // Each url becomes a Uri through PhotoStorage.getUriForFile, and all go out in one
                // ACTION_SEND_MULTIPLE intent typed image/jpeg through a chooser. The selection is
                // cleared as soon as the chooser starts, not after sharing finishes; with nothing
                // selected the list sent is empty.
                ArrayList<Uri> uris = new ArrayList<>(selectedPictures.size());
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/jpeg");
                for (PhotoItem picture : selectedPictures) {
                    uris.add(PhotoStorage.getUriForFile(host, picture.getUrl()));
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                selectedPictures.clear();
                exitSelectionMode();
                break;
            }
            case R.id.trash: {
                DialogHelper.confirmDelete(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        // The delete runs inside runInTransaction. Each file is removed, then
                        // deleteFromRealm() is called on its item, before the grid refreshes.
                        host.helper.runInTransaction(new Runnable() {
                            final List deletedUrls = new ArrayList();
                            public void run() {
                                // deleteFromRealm works only inside a write transaction, which is
                                // why the loop runs in runInTransaction; the file is removed first
                                // while the item's url can still be read.
                                for (PhotoItem picture : selectedPictures) {
                                    deletedUrls.add(picture.getUrl());
                                    ViewImageActivity.deleteImageFile(picture.getUrl());
                                    picture.deleteFromRealm();
                                }
                                deletedUrls.clear();
                                selectedPictures.clear();
                                recyclerView.getAdapter().notifyDataSetChanged();
                                exitSelectionMode();
                            }
                        });
                    }
                }, null);
                break;
            }
            case R.id.text_import: {
                host.pickImageFromGallery();
                break;
            }
            case R.id.settings: {
                Intent intent = new Intent(host, SettingActivity.class);
                host.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned rather than attached, since the fragment manager adds it to the
        // container; rootView is set before initViews reads it.
        rootView =  inflater.inflate(R.layout.fragment_list_picture, container, false);

        initViews();

        toggled = !toggled;

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Releases the query results and detaches the adapter when the view goes away.
    @Override
    public void onDestroyView() {
        // Removing the results' listeners only runs while the helper is still open. The adapter is then
        // detached from the RecyclerView.
        if (pictures != null && host.helper.isOpen()) {
            pictures.removeAllChangeListeners();
        }

        super.onDestroyView();
        // Runs after the listeners are removed; dropping the adapter lets the RecyclerView release
        // the adapter that holds the result set and the selection list.
        recyclerView.setAdapter(null);
    }

    private void onSelectionChanged() {
    }

    /**
     * Restores the normal toolbar, resets the select_all label and flag, turns adapter selection
     * off and empties the list; cancel relies on this final clear, and callers that already
     * cleared the list are unaffected.
     */
    private void exitSelectionMode() {
        backButton.setVisibility(View.VISIBLE);
        selectButton.setVisibility(View.VISIBLE);
        importText.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        selectAllText.setVisibility(View.GONE);
        selectAllText.setText(R.string.select_all);
        allSelected = false;
        settingsButton.setVisibility(View.VISIBLE);
        trashButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setSelectionEnabled(false);
            adapter.notifyDataSetChanged();
        }
        selectedPictures.clear();
    }

}
