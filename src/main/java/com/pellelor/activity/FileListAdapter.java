/*
 * List adapter over a private copy of a list of Files. Each row shows the file name with its last
 * four characters removed, the full path, and text sizes scaled to the screen width and density.
 * Each time a row is bound, it gets a fresh InstallFileClickListener for the file it now shows.
 */
package com.pellelor.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelor.activity.ui.ViewScaleUtils;

import java.io.File;
import java.util.ArrayList;

public final class FileListAdapter extends BaseAdapter
{
	private InstallFileList installList;
	private Context context;
	private ArrayList files = new ArrayList();

	public FileListAdapter(InstallFileList installList, Context context, ArrayList files)
	{
		this.installList = installList;
		this.context = context;
		// The caller's list is copied element by element. Later changes to that list do not reach
		// the adapter, and any element that is not a File fails the cast here.
		this.files.clear();
		for (int i = 0; i < files.size(); i++)
		{
			this.files.add((File) files.get(i));
		}
	}

	public final int getCount()
	{
		return files.size();
	}

	public final Object getItem(int i)
	{
		return files.get(i);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		File f = (File) files.get(position);
		View view = convertView;
		// A recycled row is reused as is. Only a new row is inflated and made clickable.
		if (convertView == null)
		{
			LayoutInflater li = (LayoutInflater) installList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.page, null);
			view.setClickable(true);
		}
		TextView t1 = (TextView) view.findViewById(R.id.TextView01);
		TextView t2 = (TextView) view.findViewById(R.id.TextView02);
		ImageView img = (ImageView) view.findViewById(R.id.ImageView01);
		t1.setTextSize(ViewScaleUtils.scale(installList.screenWidth, installList.density, 20));
		t2.setTextSize(ViewScaleUtils.scale(installList.screenWidth, installList.density, 14));
		// Clears any bitmap left over from the file this recycled row showed before.
		img.setImageBitmap(null);
		// Cuts four characters, such as ".apk": "game.apk" shows as "game". File names therefore
		// need at least four characters.
		t1.setText(f.getName().substring(0, f.getName().length() - 4));
		t2.setText(f.getPath());
		// The listener is replaced on every bind, so a recycled row opens the dialog for its
		// current file rather than the old one.
		InstallFileClickListener installFileClickListener = new InstallFileClickListener(installList, f.getName(), f.getPath());
		view.setOnClickListener(installFileClickListener);

		return view;
	}
}
