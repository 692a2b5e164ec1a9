/*
 * Keeps one LatestSynchronize record per table, read all at once or singly by table name, and
 * written through add for a new record or update for an existing one.
 */
package cn.com.torvalia.pc.service;

import cn.com.torvalia.pc.dao.pojo.LatestSynchronize;

import java.util.List;

public interface ILatestSynchronizeManager {
    List<LatestSynchronize> getAll();
    LatestSynchronize getByTbName(String tbName);
    void update(LatestSynchronize latestSynchronize);
    void add(LatestSynchronize latestSynchronize);
}
