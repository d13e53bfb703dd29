package com.ld.sport.http.bean.fb;

import java.util.List;

/**
 * FB体育登录信息：token、接口服务器地址与备用域名（type "1" 为接口域名）
 */
public class TokenWrapperEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private ServerInfoBean serverInfo;
        private List<DomainsBean> domains;

        public String getToken() {
            return token;
        }

        public ServerInfoBean getServerInfo() {
            return serverInfo;
        }

        public List<DomainsBean> getDomains() {
            return domains;
        }
    }

    public static class ServerInfoBean {
        private String apiServerAddress;

        public String getApiServerAddress() {
            return apiServerAddress;
        }
    }

    public static class DomainsBean {
        private String type;
        private List<String> domains;

        public String getType() {
            return type;
        }

        public List<String> getDomains() {
            return domains;
        }
    }
}
