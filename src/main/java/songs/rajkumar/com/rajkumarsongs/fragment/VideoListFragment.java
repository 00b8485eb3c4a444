/*
 * Shows the song list from Remote Config in a RecyclerView, with a search box that narrows it.
 * onCreate loads the list through U.getSongs, and onCreateView inflates the layout and keeps the
 * list and search views. onViewCreated then attaches the adapter and the text watcher, which need
 * those views to exist already. Each keystroke replaces the adapter's list with
 * U.getFilteredList's result and records the query. Tapping a row opens YoutubeActivity with the
 * row's position and that query.
 */
package songs.rajkumar.com.rajkumarsongs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

import songs.rajkumar.com.rajkumarsongs.R;
import songs.rajkumar.com.rajkumarsongs.activities.YoutubeActivity;
import songs.rajkumar.com.rajkumarsongs.models.VideoData;
import songs.rajkumar.com.rajkumarsongs.utils.U;

public class VideoListFragment extends Fragment {


    /**
     * Taken from U.getSongs, so this is the shared static song cache itself, not a list owned by
     * this fragment.
     */
    ArrayList<VideoData> videoData;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    RecyclerView recyclerView;
    Adapter adapter;
    EditText editText;
    /**
     * Null until the first text change; after that it holds the full search text, including
     * one-character queries that leave the list unfiltered.
     */
    String currentQuery;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The position is within the list the adapter holds now, which after a search is the
            // filtered list, so the query that built that list is sent with it.
            int pos = recyclerView.getChildLayoutPosition(view);
            Intent intent = new Intent(getContext(), YoutubeActivity.class);
            intent.putExtra("POSITION", pos);
            intent.putExtra("CURRENT_QUERY", currentQuery);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Loaded here, before any view exists, so the adapter built in initViews already has its
        // list.
        videoData = U.getSongs(mFirebaseRemoteConfig);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so recyclerView and editText are already set when the adapter
        // and watcher are attached.
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_songs, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        editText = view.findViewById(R.id.search);
        return view;
    }

    private void initViews() {
        adapter = new Adapter(videoData);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilt on every change; for example, typing "ra" keeps songs whose titles
                // contain it in any case, while one character or none restores the full list.
                adapter.videoData = U.getFilteredList(charSequence.toString());
                adapter.notifyDataSetChanged();
                currentQuery = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Replaced directly by the search watcher, which then calls notifyDataSetChanged.
         */
        ArrayList<VideoData> videoData;

        public Adapter(ArrayList<VideoData> videoData) {
            this.videoData = videoData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_songs, parent, false);
            // Every row shares the fragment's listener, which works out the row from the clicked
            // view instead of storing a position.
            view.setOnClickListener(onClickListener);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            VideoData video = videoData.get(position);
            holder.setTitle(video.title);
            holder.setImage(video.image);
        }

        @Override
        public int getItemCount() {
            return videoData.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            layout = itemView.findViewById(R.id.videoItem);
        }

        public void setImage(String url) {
            // Glide loads the URL asynchronously and ties the request to the image view's context.
            Glide.with(image.getContext()).load(url).into(image);
        }

        public void setTitle(String videoTitle) {
            title.setText(videoTitle);
        }
    }

}
