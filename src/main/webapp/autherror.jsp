<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html>
<head><title>合同付款审批系统</title></head>
<body>
<p>您没有访问该功能的权限，请与管理员联系！</p>
</body>
</html>
