/*
 * A pooled type that can turn itself into a CustomHit record.
 */
package unnamed;

/**
 * 可转成payload的类型，支持上传的数据类型
 */

public interface Reportable extends Poolable {
      CustomHit toRecord();
}
