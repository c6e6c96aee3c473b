package com.d.serviceconnection;

/**
 * 持有绑定服务连接的一方（BoundServiceConnection.owner 的类型）
 */
interface ServiceOwner {
}
