/*
 * Shows tread entries in a grid, reading them from the local table once a shared-preferences flag
 * says a download has finished, and otherwise running a background download first. The download
 * sends the last saved update date to the service and passes the returned threads text to the
 * parser. It then saves today's date and the "Done" flag, and swaps in a fresh instance of this
 * fragment, which now reads the table. Tapping a cell opens the patterns fragment with that
 * tread's id and name, and the update menu item reruns the download when a connection is
 * available.
 */
package com.jaltelix.guiclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelix.adapters.NavigationDrawerAdapter;
import com.jaltelix.common.CalanderFormat;
import com.jaltelix.common.JSONParser;
import com.jaltelix.common.ParserClass;
import com.jaltelix.database.TreadsTable;
import com.jaltelix.objectClass.TreadsData;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentTreads extends Fragment
{
	
	private View view;
	GridView gridview;
	/**
	 * Rows shown in the grid; the click handler indexes it by position, so it must stay the same
	 * list given to the adapter.
	 */
	ArrayList<TreadsData> treadsDataList;
	TreadsTable treadsTable;
	SharedPreferences sharedPreferences;
	/**
	 * Shared by the fragment and its download task, which writes the date and flag through it.
	 */
	SharedPreferences.Editor editor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_treads, container, false);							 //creation of fragment view
		setHasOptionsMenu(true);
		// The cast means this fragment must be hosted by HomeActivity, or a ClassCastException is
		// thrown here.
		HomeActivity activity = (HomeActivity)getActivity();
		activity.treadsDepth = 0;
		
		sharedPreferences = getActivity().getSharedPreferences("JALTELIX_FLAG", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		treadsTable = new TreadsTable(getActivity());
		TextView headerTitle = (TextView)view.findViewById(R.id.header_text);			 
		headerTitle.setText("TREADS");    
		gridview = (GridView)view.findViewById(R.id.gridview);  
		
		// Any value other than "Done" starts a download, including the default "Go" when the key
		// has never been written.
		String treadFlag = sharedPreferences.getString("TreadsFlag", "Go");
		if(!treadFlag.equals("Done"))
		{
			ThreadService service = new ThreadService();
			service.execute();
		}
		else
		{
			treadsDataList = (ArrayList<TreadsData>)treadsTable.getAllTreadsData();
			gridview.setAdapter(new NavigationDrawerAdapter(getContext(), treadsDataList, R.id.img, this)); 
			gridview.setOnItemClickListener(new OnItemClickListener() {	
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					FragmentPatterns patternsFragment = new FragmentPatterns();
					// The position maps straight onto treadsDataList because the adapter was built
					// from that same list in the same order.
					TreadsData obj = treadsDataList.get(position);
					
					Bundle args = new Bundle();
					args.putString("TreadsID", obj.getTreadImageId());
					args.putString("TreadsName", obj.getTreadName());
					patternsFragment.setArguments(args);
					
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.container, patternsFragment, "Fragment Patterns"); 
					// Putting this on the back stack lets Back return to the grid from the
					// patterns screen.
					fragmentTransaction.addToBackStack(getClass().getName());
					fragmentTransaction.commit();
				}
			});
		}
	    return view;
	}
	
	//for creating action menu.
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{	
		inflater.inflate(R.menu.meeting_menu, menu); 
	    super.onCreateOptionsMenu(menu, inflater);
	}
	
	//for the action menu click event
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Only the update item has an action, yet the method returns true for every item, so all
		// of them count as handled.
		switch(item.getItemId())
		{
			case R.id.update:           
			{
				// Offline taps only show a toast, so no progress dialog opens for a request that
				// cannot reach the service.
				if(ConnectionDetector.isConnectingToInternet(getActivity()))
				{
					ThreadService service = new ThreadService();
					service.execute();
				}
				else
				{
					Toast.makeText(getActivity(), "No internet Connection", Toast.LENGTH_LONG).show();
				}
			}
				break;
		}
		return true;
	}
	
	
	private class ThreadService extends AsyncTask<Void, Void, JSONObject>
	{
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so it stays on screen for the
		 * whole download.
		 */
		ProgressDialog pdr;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pdr = new ProgressDialog(getActivity());
			pdr.setMessage("Please Wait...");
			pdr.setCanceledOnTouchOutside(false);
			// Neither Back nor an outside touch can close the dialog while the request runs.
			pdr.setCancelable(false);
			pdr.show();
		}
		
		@Override
		protected JSONObject doInBackground(Void... params)
		{
			String updateDate;	
			JSONParser jsonParser;
			JSONObject jsonObject = null;
			
			try 
			{	
				// Until a download succeeds the request sends 1900-01-01, and after that it sends
				// the date saved in onPostExecute.
				updateDate = sharedPreferences.getString("updateDate", "1900-01-01");
				String url = "http://203.0.113.10/MobileServiceforProduct/Client/treadservice.aspx?date="+updateDate;
				
				jsonParser = new JSONParser();
				jsonObject = jsonParser.getJSONFromUrl(url);
				// A missing "Status" key throws, which the catch turns into a null result.
				String status = jsonObject.getString("Status");
				
				if(status.equals("Success"))
				{
					String treadString = jsonObject.getString("Threads");
					ParserClass.treadsParser(treadString, getActivity());
				}
				else
				{
					// Any status other than "Success" is handled the same way as an exception.
					jsonObject = null;
				}
				
			}
			catch (Exception e)
			{
				// A failed download hands on no result.
				jsonObject = null;
			}
			return jsonObject;
		}
		
		@Override
		protected void onPostExecute(JSONObject result)
		{
			super.onPostExecute(result);
			
			// getActivity() is null once the fragment has been detached, and then no toast is
			// shown and the dialog is not dismissed.
			if (result == null || getActivity() == null)
			{
				// The date is kept and the screen is not marked done, so the next open downloads again.
				editor.remove("TreadsFlag");
				editor.commit();
				if (getActivity() != null)
				{
					Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_LONG).show();
					pdr.dismiss();
				}
				return;
			}
			// Today's dashed date becomes the date parameter of the next request, so later updates
			// ask only for newer data.
			String currentDate = CalanderFormat.getDashCalender();
			editor.putString("updateDate", currentDate);
			editor.putString("TreadsFlag", "Done");
			editor.commit();
			
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// The new instance finds the flag set to "Done", so its onCreateView takes the branch
			// that reads the table.
			FragmentTreads treadsFragment = new FragmentTreads();
			fragmentTransaction.replace(R.id.container, treadsFragment,"Main Fragment");
			// The screen may have been left for another app; it shows the new data on return.
			fragmentTransaction.commitAllowingStateLoss();
			
			pdr.dismiss();
		}
	}
}
