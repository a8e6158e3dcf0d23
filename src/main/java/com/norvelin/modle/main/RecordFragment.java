/*
 * Shows three record pages in a ViewPager with a tab strip. Selection is kept in sync both ways,
 * and the page that becomes selected is told through fragmentChanged. init fills the fragment list
 * before building the adapter, because the adapter reads that list. checkAuth decides whether the
 * user may go on: it returns true only for an authenticated personal or enterprise-authenticated
 * account. Otherwise it opens the verification screen that matches the user's state and returns
 * false.
 */
package com.norvelin.modle.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.norvelin.R;
import com.norvelin.base.BaseFragment;
import com.norvelin.baselib.widget.tabview.tablayout.CommonTabLayout;
import com.norvelin.baselib.widget.tabview.tablayout.OnTabSelectListener;
import com.norvelin.modle.mine.auth.company.CompanyAuthOneActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthThreeActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthTwoActivity;
import com.norvelin.modle.mine.auth.personal.BankCardAuthActivity;
import com.norvelin.modle.mine.auth.personal.IdCardInfoActivity;
import com.norvelin.modle.record.CheckingFragment;
import com.norvelin.modle.record.ClosedFragment;
import com.norvelin.modle.record.WaitDealWithFragment;

import java.util.ArrayList;

public class RecordFragment extends BaseFragment {
  @BindView(R.id.tabLayout)
  CommonTabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;


  /**
   * tabEntities, fragments and pageTitles are parallel by index. The adapter counts pages from
   * fragments but takes titles from pageTitles, so both must stay at three entries.
   */
  private ArrayList<com.norvelin.baselib.widget.tabview.tablayout.TabEntity> tabEntities = new ArrayList<>();
  private ArrayList<Fragment> fragments = new ArrayList<>();
  private String[] pageTitles = {"待处理", "审核中", "已处理"};

  public static RecordFragment newInstance() {
    return new RecordFragment();
  }


  @Override
  public int getLayout() {
    return R.layout.fragment_record;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    hideTitleBar();

    // The order matters: the adapter created in initTabsAndPager reads fragments.size(), so the
    // list must already be filled.
    initFragments();
    initTabsAndPager();
  }

  /**
   * 初始化三个fragment
   */
  private void initFragments() {
    // The insertion order fixes the page positions 0, 1 and 2. The casts in notifyFragmentChanged
    // depend on this order.
    fragments.add(WaitDealWithFragment.getInstance());
    fragments.add(CheckingFragment.getInstance());
    fragments.add(ClosedFragment.getInstance());
  }

  /**
   * 初始化Pager
   */
  private void initTabsAndPager() {
    for (int i = 0; i < pageTitles.length; i++) {
      tabEntities.add(new com.norvelin.baselib.widget.tabview.tablayout.SimpleTabEntity(pageTitles[i], 0, 0));
    }

    // With three pages, a limit of 2 keeps every page alive from any position. For example, from
    // page 0, pages 1 and 2 are both within reach, so swiping never destroys a page.
    viewPager.setOffscreenPageLimit(2);
    // The child fragment manager is used because the pages are nested inside this fragment.
    viewPager.setAdapter(new RecordPagerAdapter(getChildFragmentManager()));
    tabLayout.setTabData(tabEntities);
    // 监听tabLayout的选择事件
    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {

        // A tab tap moves the pager. If the page actually changes, onPageSelected then runs, which
        // resyncs the tab and notifies the page.
        viewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    // 监听pager的滑动事件
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // 切换到其他fragment时，通知对应的fragment
        tabLayout.setCurrentTab(position);
        // This also fires after a swipe, so a page is notified whether it was reached by tab or by
        // swipe.
        notifyFragmentChanged(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    viewPager.setCurrentItem(0);
  }

  /**
   * pager的adapter
   */
  private class RecordPagerAdapter extends FragmentPagerAdapter {
    public RecordPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return pageTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
      // The prebuilt instances are returned. FragmentPagerAdapter asks getItem only when its
      // manager has no fragment for that position yet.
      return fragments.get(position);
    }
  }

  /**
   * 通知选择发生改变的fragment
   *
   * @param position 选中的页面位置
   */
  private void notifyFragmentChanged(int position) {
    // Each position is cast to the class added at that index. Reordering initFragments without
    // changing this switch would throw ClassCastException.
    switch (position) {
      case 0:
        ((WaitDealWithFragment) fragments.get(position)).fragmentChanged();
        break;
      case 1:
        ((CheckingFragment) fragments.get(position)).fragmentChanged();
        break;
      case 2:
        ((ClosedFragment) fragments.get(position)).fragmentChanged();
        break;

      default:
        break;
    }
  }

  /**
   * Returns true only when the user is authenticated and is personal or enterprise-authenticated.
   * In every other case it may start a verification activity and returns false.
   */
  public boolean checkAuth() {
    Intent intent = new Intent();

    // 认证状态码 没有认证 认证失败 信息认证 等待支付
    int authCode = -1;
    // A Java string switch on null throws NullPointerException, so getEnterpriseAuthStatus must
    // return a non-null value here.
    String enterpriseAuthStatus;
    if (getConfigInfo().isAuthentication()) {
      if (getConfigInfo().isPersonal()
          || getConfigInfo().isEnterpriseAuth()) {
        return true;
      }

      enterpriseAuthStatus = getConfigInfo().getEnterpriseAuthStatus();
      switch (enterpriseAuthStatus) {
        case "noAuth":
          authCode = 0;
          break;
        case "infoAuth":
          authCode = 2;
          break;
        case "toPay":
          authCode = 3;
          break;
        case "authFailed":
          authCode = 1;
          break;
        // For any unrecognized status, authCode stays at -1 and the switch below starts no
        // activity.
        default:
          authCode = -1;
          break;
      }

      // 进行相关认证
      switch (authCode) {
        // Case 0 falls through into case 1, so both "noAuth" and "authFailed" open the first
        // company step.
        case 0:
          // 先进入第一步
        case 1:
          // 认证失败  重新认证 先进入第一步
          intent.setClass(getActivity(), CompanyAuthOneActivity.class);
          startActivity(intent);
          break;
        case 2:
          // 信息认证
          intent.setClass(getActivity(), CompanyAuthTwoActivity.class);
          startActivity(intent);
          break;
        case 3:
          // 等待支付
          intent.setClass(getActivity(), CompanyAuthThreeActivity.class);
          startActivity(intent);
          break;
        default:
          break;
      }

    } else {
      // Not yet authenticated: isUpload chooses the bank-card step over the ID-card step. Both set
      // the fromSxb extra to true.
      if (getConfigInfo().isUpload()) {
        // 进入银行卡认证
        intent.setClass(getActivity(), BankCardAuthActivity.class);
        intent.putExtra("fromSxb", true);
        startActivity(intent);
      } else {
        // 进入身份证认证
        intent.setClass(getActivity(), IdCardInfoActivity.class);
        intent.putExtra("fromSxb", true);
        startActivity(intent);
      }
    }

    // This is reached after any redirect, and also for an unknown enterprise status where nothing
    // was opened.
    return false;
  }


}
