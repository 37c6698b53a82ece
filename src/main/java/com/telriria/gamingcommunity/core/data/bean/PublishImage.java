/*
 * Tile model whose type field is public and writable, so a caller can change a tile's kind without
 * building a new tile.
 */
package com.telriria.gamingcommunity.core.data.bean;

/**
 * One tile of the publish screen: 1 the "add" tile, 2 a picked image, 3 a video.
 */
public class PublishImage {

    public int type;
    private String path;

    /**
     * The no-argument form makes the add tile, with a null path.
     */
    public PublishImage() {
        type = 1;
    }

    public PublishImage(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
