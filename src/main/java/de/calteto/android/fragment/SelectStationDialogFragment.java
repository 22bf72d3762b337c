/*
 * Shows a dialog that lists alarm stations from the injected view model and reports the tapped
 * row's id to the target fragment, which must implement FragmentContainer. onCreateDialog builds
 * the list and its adapter. onResume subscribes and onPause unsubscribes, so the list is rebuilt
 * from empty each time the dialog resumes. Station items arrive in time-based batches on the main
 * thread and are appended to the adapter, and the progress view stays visible until the stream
 * completes or fails. Injection happens in onActivityCreated, which runs before onResume reads the
 * view model.
 */
package de.calteto.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.calteto.android.R;
import de.calteto.android.adapter.SimpleStationAdapter;
import de.calteto.android.di.android.InjectingDialogFragment;
import de.calteto.android.viewmodel.AlarmStationListViewModel;
import de.calteto.player.util.RxUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SelectStationDialogFragment extends InjectingDialogFragment {
    
    private static final String TAG = "SelectStationDialogFragment";
    
    @Inject
    AlarmStationListViewModel mAlarmStationListViewModel;
    
    private SimpleStationAdapter mAdapter;
    private Subscription mSubscription;
    private View mLoadingIndicator;
    
    public interface FragmentContainer {
        void onStationSelected(long stationId);
    }
    
    /**
     * Packs the section type, id and title into the argument bundle so they survive recreation of
     * the fragment; note that the id is stored under "station_id" and the title under
     * "stations_term".
     */
    public static SelectStationDialogFragment newInstance(int sectionType, long sectionId, String title) {
        SelectStationDialogFragment dialogFragment = new SelectStationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_type", sectionType);
        bundle.putLong("station_id", sectionId);
        bundle.putString("stations_term", title);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // The root is null because AlertDialog supplies the container through setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_station, null);
        mLoadingIndicator = v.findViewById(R.id.pb);
        
        ListView listView = (ListView) v.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller must set a target fragment that implements FragmentContainer;
                // otherwise this cast fails, or the next line is called on null.
                FragmentContainer fragmentContainer = (FragmentContainer) getTargetFragment();
                // Passes the row id reported by the adapter, not the list position.
                fragmentContainer.onStationSelected(id);
                dismiss(); //Dismiss the dialog
            }
        });
        mAdapter = new SimpleStationAdapter(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.rde_label_chooseStation))
                .setView(v)
                .create();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        subscribe();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        unsubscribe();
    }
    
    private void subscribe() {
        // Cancels any earlier stream first, so a repeated subscribe cannot leave two streams
        // appending to the same adapter.
        unsubscribe();
        // Starts from an empty list, because every resume replays the whole stream and would
        // otherwise duplicate rows.
        mAdapter.clear();
        
        mLoadingIndicator.setVisibility(View.VISIBLE);
        // Items are collected in 500 ms batches before being added to the list
        mSubscription = mAlarmStationListViewModel.getSimpleStationItems()
                .buffer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new Observer<List<AlarmStationListViewModel.SimpleStationItem>>() {
                    @Override
                    public void onCompleted() {
                        mLoadingIndicator.setVisibility(View.GONE);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged at info level; the rows from batches that
                        // already arrived stay in the list.
                        Timber.tag(TAG).i(e, "Error in Alarm list subscription");
                        mLoadingIndicator.setVisibility(View.GONE);
                    }
                    
                    @Override
                    public void onNext(List<AlarmStationListViewModel.SimpleStationItem> infos) {
                        // Each batch is appended rather than replacing the list, so the rows grow
                        // until the stream completes.
                        mAdapter.addAll(infos);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
    
    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mSubscription);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The injected view model must be set before onResume calls subscribe.
        getComponent().inject(this);
    }
    
}
