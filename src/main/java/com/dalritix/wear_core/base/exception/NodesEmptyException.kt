package com.dalritix.wear_core.base.exception

/**
 *
 * Node Api 로 전달받은 노드 데이터들의 리스트가 비어있거나 IsNearby 한 Node 가 없을 때
 */
class NodesEmptyException(message: String) : Exception(message)
