/*
 * Mutable holder for one left-column row heading; the one-argument constructor fills only the
 * label, leaving roomType null until setRoomType is called.
 */
package net.galbemex.syy.ui.report;

/**
 * 报表表格左侧的行标题。roomType 为空时按奇偶行着色，否则按类别着色。
 */
public class RoomLeftInfo {

    private int roomId;
    private String roomName;
    private String roomType;

    public RoomLeftInfo() {
    }

    public RoomLeftInfo(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}
