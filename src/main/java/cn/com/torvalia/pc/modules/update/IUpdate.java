/*
 * Contract for applying UpdateDataType; both executors in this package implement it with empty
 * bodies.
 */
package cn.com.torvalia.pc.modules.update;

import cn.com.torvalia.pc.modules.dataType.UpdateDataType;

public interface IUpdate {
    public void update(UpdateDataType update);

}
