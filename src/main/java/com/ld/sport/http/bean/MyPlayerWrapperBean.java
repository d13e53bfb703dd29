/*
 * Wraps a list of MyPlayerBean rows together with two team totals, teamTo and teamAll, held as
 * strings. The list is null until setList is called.
 */
package com.ld.sport.http.bean;

import java.util.List;

public class MyPlayerWrapperBean {

  private List<MyPlayerBean> list;
  private String teamTo;
  private String teamAll;

  public List<MyPlayerBean> getList() {
    return list;
  }

  public void setList(List<MyPlayerBean> list) {
    this.list = list;
  }

  public String getTeamTo() {
    return teamTo;
  }

  public void setTeamTo(String teamTo) {
    this.teamTo = teamTo;
  }

  public String getTeamAll() {
    return teamAll;
  }

  public void setTeamAll(String teamAll) {
    this.teamAll = teamAll;
  }
}
