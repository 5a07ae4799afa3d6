/*
 * Holds one file part of an upload request: its bytes, file name, request field name and content
 * type, all set once in the constructor with no setters.
 */
package com.veldetro.view;

public class FormFile {
    /**
     * 上传文件的数据
     */
    private byte[] data;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 请求参数名称
     */
    private String fieldName;

    /**
     * 内容类型
     */
    private String contentType = "application/octet-stream";

    /**
     * 构造器初始化一些字段
     *
     * @param fileName
     * @param data
     * @param fieldName
     * @param contentType
     */
    public FormFile(String fileName, byte[] data, String fieldName, String contentType) {
        this.data = data;
        this.fileName = fileName;
        this.fieldName = fieldName;
        // A null content type keeps the application/octet-stream default.
        if (contentType != null)
            this.contentType = contentType;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getContentType() {
        return contentType;
    }
}
