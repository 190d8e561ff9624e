/*
 * Shows a list of files in a vertical RecyclerView, taking the file list and an image flag from
 * the fragment's arguments. newInstance stores both under "file_data" and "is_image". onCreateView
 * inflates the layout and finds the list view, then onActivityCreated reads the arguments and
 * binds a FileGridAdapter. The fragment must be built through newInstance, because initData reads
 * the arguments without checking for their absence.
 */
package com.evrilia.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilia.home.R;
import com.evrilia.home.adapter.FileGridAdapter;
import com.evrilia.home.bean.FileInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description ：不同格式的数据fragment
 */
public class FolderDataFragment extends Fragment {

    /**
     * Set in onCreateView and used in initData, so initData must run after the view exists.
     */
    private RecyclerView rvDoc;

    public static FolderDataFragment newInstance(ArrayList<FileInfoBean> files, boolean isImage) {
        FolderDataFragment fileFragment = new FolderDataFragment();
        Bundle bundle = new Bundle();
        // The parameter is an ArrayList rather than a List because putSerializable needs a
        // Serializable value.
        bundle.putSerializable("file_data", files);
        bundle.putBoolean("is_image", isImage);
        fileFragment.setArguments(bundle);
        return fileFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        rvDoc = view.findViewById(R.id.rv_doc);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so rvDoc is already assigned here.
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The cast is unchecked and relies on newInstance having stored a list of FileInfoBean.
        List<FileInfoBean> dataFiles = (List<FileInfoBean>) bundle.getSerializable("file_data");
        boolean isImage = bundle.getBoolean("is_image");
        // A default LinearLayoutManager lays the items out in one vertical column.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvDoc.setLayoutManager(linearLayoutManager);
        FileGridAdapter gridAdapter = new FileGridAdapter(getActivity(), dataFiles, isImage);
        rvDoc.setAdapter(gridAdapter);
    }
}
