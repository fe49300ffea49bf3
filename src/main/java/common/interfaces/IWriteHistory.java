/*
 * Single callback receiving the title of the entry to record.
 */
package common.interfaces;

/**
 * Description: 添加记录到本地添加历史，包括常看，足迹
 *
 */
public interface IWriteHistory {
    void writeHistory(String title);
}
