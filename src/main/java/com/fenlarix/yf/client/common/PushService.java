package com.fenlarix.yf.client.common;

import cn.jpush.android.service.JCommonService;

/**
 * 定义一个服务，继承极光提供的JCommonService
 */

public class PushService extends JCommonService {
}
