package me.renlelix.wepicinventory.sql;

import java.util.List;

/**
 * 数据库系统
 */
public interface DataBase {

    /**
     * 登陆数据库
     * @param ip 数据库地址
     * @param port 数据库端口号
     * @param database 要使用的数据库名称
     * @param username 数据库用户名
     * @param password 数据库密码
     * @param table 存储数据的表名
     */
    void login(String ip, String port, String database, String username, String password, String table);

    /**
     * 连接到数据库
     */
    void connect();

    /**
     * 关闭连接
     */
    void close();

    /**
     * 创建表
     */
    void createTable();

    /**
     * 向表中加入一行数据
     * @param line 数据
     */
    void addData(List<String> line);

    /**
     * 删除一行数据
     * @param key 主键
     */
    void deleteData(String key);

    /**
     * @param key    主键
     * @param column 要设置的列
     * @param data   数据
     */
    void setData(String key, String column, Object data);

    /**
     * @param key    主键
     * @param column 要获取的列
     * @return 该列的数据
     */
    String getData(String key, String column);

    /**
     * @return 获取使用该table的所有key
     */
    List<String> getAllKey();

    /**
     * @param key 主键
     * @return 该行是否存在
     */
    boolean isExist(String key);
}
