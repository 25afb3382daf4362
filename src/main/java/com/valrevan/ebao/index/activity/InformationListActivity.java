/*
 * Shows a paged list of insurance news, fetched from the network when it is available and
 * otherwise read from the local database. Network replies reach finishCallBack, are saved to the
 * database, and then either replace the shown list on a refresh or are appended on a page load.
 * Once data has come from the database, isDbData keeps refreshes off the network and takes later
 * pages from the database as well.
 */
package com.valrevan.ebao.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbSsInfo;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.index.Bean.InfoListBean;
import com.valrevan.ebao.index.adapter.InformationListAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ImageDisplayOptions;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.docssinfo.dto.DocSsInfoListDTO;

import java.util.ArrayList;
import java.util.List;

public class InformationListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener
{
	private Context mContext;
	private AutoListView listView;
	private InformationListAdapter listviewAdapter;
	private List<DbSsInfo> infoLists = new ArrayList<DbSsInfo>();
	private CommonSiAbout commonSiAbout;
	/**
	 * Page size sent to the server as a string; it matches the 40 used by setPageSize and by the
	 * loadDbData calls.
	 */
	private String count = "40";
	private DBHelper dbHelper;
	private InfoListBean infoListDTO;
	private List<DbSsInfo> dbssInfos = new ArrayList<DbSsInfo>();
	private boolean isDbData = false;
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		setTitle("医保资讯");
		initView();
		if (NetworkUtils.isNetworkAvailable())
			loadData("0", "0");
		else
			loadDbData(0, 40);

	}

	/**
	 * Appends up to total rows read from offset start, for example start 40 and total 40 for the
	 * second page. It marks the list as database-backed, which changes how later refreshes and
	 * page loads behave.
	 */
	private void loadDbData(int start, int total)
	{
		isDbData = true;
		isFirst = false;
		List<DbSsInfo> database_ssInfos = dbHelper.loadAllSsInfo(start, total);
		infoLists.addAll(database_ssInfos);
		listView.setResultSize(database_ssInfos.size());
		listviewAdapter.notifyDataSetChanged();
		listView.onLoadComplete();

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (infoLists != null && infoLists.size() > 0)
			listView.setResultSize(infoLists.size());
	}

	private void initView()
	{
		mContext = this;
		dbHelper = DBHelper.getInstance(mContext);
		listView = (AutoListView) findViewById(R.id.information_listview);
		listviewAdapter = new InformationListAdapter(mContext, infoLists, false);
		listView.setAdapter(listviewAdapter);
		listView.setPageSize(40);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Registers this activity as a listener so the reply reaches finishCallBack; start is the row
	 * offset, passed as a string.
	 */
	private void loadData(String start, String histype)
	{
		commonSiAbout = CommonSiAbout.getCommonSiAbout();
		commonSiAbout.addListener(this);
		commonSiAbout.getDocSsInfoList(SiAboutParamsHelper.getDocSsInfoListParams(start, count), histype);
	}

	@Override
	public void finishCallBack(String method, String result_code, Object obj, String... params)
	{
		listView.onRefreshCompleteFinish();
		if ("get_doc_ss_info_list".equals(method))
		{
			if ("0".equals(result_code))
			{
				DocSsInfoListDTO docDTO = (DocSsInfoListDTO) obj;
				loadInforData(docDTO, params);
				isDbData = false;
				isFirst = false;

			}
			else
			{
				// Only a failed request made before any load has finished, while nothing has come
				// from the database, falls back to the first 40 stored rows.
				if (!isDbData && isFirst)
					loadDbData(0, 40);
			}
		}
	}

	private void loadInforData(DocSsInfoListDTO docDTO, String[] params)
	{
		DocSsInfoListDTO.SsInfo ssInfo;
		// Rebuilt for each reply from the fetched entries; each entry is also saved through
		// saveInfor, so the offline path can show it later.
		dbssInfos.clear();
		for (int i = 0; i < docDTO.getSsInfoList().size(); i++)
		{
			ssInfo = docDTO.getSsInfoList().get(i);
			DbSsInfo dbssInfo = new DbSsInfo();
			dbssInfo.setInfoId(ssInfo.getInfoId());
			dbssInfo.setInfoTitle(ssInfo.getInfoTitle());
			dbssInfo.setImgId1(ssInfo.getImgId1());
			dbssInfo.setImgId2(ssInfo.getImgId2());
			dbssInfo.setImgId3(ssInfo.getImgId3());
			dbssInfo.setDispType(ssInfo.getDispType());
			dbssInfos.add(dbssInfo);
			dbHelper.saveInfor(dbssInfo);
		}
		// params[0] selects the mode: "0" replaces the shown list with this page, "1" appends it,
		// and any other value leaves the list unchanged.
		switch (params[0])
		{
		case "0":// 下拉刷新
			infoLists.clear();
			if (dbssInfos != null)
			{
				infoLists.addAll(dbssInfos);
			}
			break;
		case "1":
			listView.onLoadComplete();
			if (dbssInfos != null)
			{
				// Drops fetched entries already in infoLists (by DbSsInfo equals), so an
				// overlapping page is not shown twice; the result size set below then counts only
				// the new entries.
				dbssInfos.removeAll(infoLists);// 分页表现
			}
			infoLists.addAll(dbssInfos);
			break;
		default:
			break;
		}
		if (dbssInfos != null && dbssInfos.size() > 0)
			listView.setResultSize(dbssInfos.size());
		else
			listView.setResultSize(0);

		listviewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(mContext, SiDicHtmlActivity.class);
		// The clicked position is one ahead of the infoLists index, so position 1 opens the first
		// entry.
		intent.putExtra("infoId", infoLists.get(position - 1).getInfoId());
		intent.putExtra("share_content", infoLists.get(position - 1).getInfoTitle());
		intent.putExtra("share_image", ImageDisplayOptions.getImageUrl(infoLists.get(position - 1).getImgId1()));
		startActivity(intent);
	}

	@Override
	public void onLoad()
	{
		// The next page starts at the number of rows already shown. With 40 rows shown, the
		// network request uses offset "40" and mode "1", or the database read uses offset 40. With
		// an empty list the load is simply ended.
		if (infoLists != null && infoLists.size() > 0)
			if (!isDbData)
				loadData(infoLists.size() + "", "1");
			else
				loadDbData(infoLists.size(), 40);
		else
			listView.onLoadComplete();
	}

	@Override
	public void onRefresh()
	{
		// A database-backed list is not refreshed from the network; the refresh is just marked
		// complete.
		if (listView != null)
			if (!isDbData)
				loadData("0", "0");
			else
				listView.onRefreshComplete();
	}

}
