/*
 * Holds one image grid item whose status decides which of path, webpath, webpathL, drawableId or
 * id is meaningful. The constructors set status directly, and the setters let a single item move
 * between states, for example from 4 to 8, when status and id are changed together.
 */
package net.galbemex.syy.bean;

import java.io.Serializable;

/**
 * 图片项。status：-2 添加按钮；1 网络图片（webpath 缩略图，webpathL 大图）；
 * 4 待上传的本地图片（path）；7 本地资源（drawableId）；8 已上传（id 为服务端 id）
 */
public class ImageVO implements Serializable {

    private String id;
    private String path;
    private String webpath;
    private String webpathL;
    private int drawableId;
    private int status;

    public ImageVO() {
    }

    /**
     * 网络图片
     */
    public ImageVO(String webpath) {
        // Both sizes start at the same address, so for an item built here getWebpathL is non-null
        // whenever webpath is; setWebpathL can later replace it.
        this.webpath = webpath;
        this.webpathL = webpath;
        this.status = 1;
    }

    /**
     * The caller supplies status, as in new ImageVO(path, 4) for a local file; nothing checks that
     * status matches the path being set.
     */
    public ImageVO(String path, int status) {
        this.path = path;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWebpath() {
        return webpath;
    }

    public void setWebpath(String webpath) {
        this.webpath = webpath;
    }

    public String getWebpathL() {
        return webpathL;
    }

    public void setWebpathL(String webpathL) {
        this.webpathL = webpathL;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
